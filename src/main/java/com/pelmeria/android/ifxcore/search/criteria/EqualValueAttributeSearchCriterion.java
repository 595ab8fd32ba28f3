/*
 * Empty subtype of AttributeSearchCriterion with no methods beyond the flag.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface EqualValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
