/*
 * Empty subtype of AttributeSearchCriterion that declares no further methods.
 */
package com.pelmeria.android.ifxcore.search.criteria;

public interface ContainedValueAttributeSearchCriterion extends AttributeSearchCriterion {
}
