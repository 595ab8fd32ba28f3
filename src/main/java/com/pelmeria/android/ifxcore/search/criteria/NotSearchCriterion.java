/*
 * Empty subtype of SearchCriterion with no methods of its own.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface NotSearchCriterion extends SearchCriterion {
}
