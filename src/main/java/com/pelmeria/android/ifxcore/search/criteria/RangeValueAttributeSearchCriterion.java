/*
 * Empty subtype of AttributeSearchCriterion with no methods of its own.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface RangeValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
