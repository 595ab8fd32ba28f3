/*
 * Empty subtype of AttributeSearchCriterion, adding no methods of its own.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface ApproxStringValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
