package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when the selected values of an attribute changed.
 */
public interface AttributeSelectionChangedListener
{
	/**
	 * Receives the attribute, so one listener can serve several attributes.
	 */
	void onSelectionChanged(Attribute attribute);
}
