package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Builds the attribute search with the product's sort and search strategies.
 */
@ProductId
public interface AttributeSearchFactory
{
	/**
	 * The implementation is chosen per product through the component factory.
	 */
	AttributeSearch createAttributeSearch();
}
