package com.pelmeria.android.ifxcore.search.attribute;

/**
 * Receives the result of an attribute search started through ResourceManager.attributeSearch.
 */
public interface AttributeSearchResultListener
{
	/**
	 * Called with the result once the search has finished.
	 */
	public void attributeSearchFinished(AttributeSearchResult result);
}
