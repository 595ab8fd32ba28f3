package com.pelmeria.android.component.search.attribute.model;

import java.util.List;

/**
 * Receives the attributes found for the current search (the top N by occurrence).
 */
public interface AttributeSearchListener
{
	/**
	 * Only the top N attributes come in, not every attribute found.
	 */
	void topNSearchFinishedWithAttributes(List<Attribute> attributes);
}
