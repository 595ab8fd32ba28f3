/*
 * Empty subtype of SearchCriterion declaring no methods of its own.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface KeysInSearchCriterion extends SearchCriterion {
}
