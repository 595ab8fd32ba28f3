package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when the attribute search model has new attributes or results.
 */
public interface AttributeSearchModelObserver
{
	/**
	 * Receives the model, so one observer can follow several models.
	 */
	void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel);
}
