/*
 * Empty subtype of AttributeSearchCriterion, adding nothing to its contract.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface MultiValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
