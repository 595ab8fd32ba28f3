package com.pelmeria.android.component.common.html;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Complete HTML document (including head and body)
 */
@ProductId
public interface HtmlDocument {

	/**
	 * Defines the body HTML.
	 * @param html to display
	 */
	void setBody(String html);

	/**
	 * Full HTML document with style tags
	 * @return fully built html document including style
	 */
	String getHtml();
}
