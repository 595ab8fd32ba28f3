package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when an attribute (its values, counts or state) changed.
 */
public interface AttributeObserver
{
	/**
	 * Receives the changed attribute, so one observer can watch several attributes.
	 */
	void onAttributeUpdated(Attribute attribute);
}
