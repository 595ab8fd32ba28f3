/*
 * Empty subtype of SearchCriterion that declares no further methods.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface OrSearchCriterion extends SearchCriterion {
}
