/*
 * Empty subtype of AttributeSearchCriterion declaring no methods of its own.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface StringValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
