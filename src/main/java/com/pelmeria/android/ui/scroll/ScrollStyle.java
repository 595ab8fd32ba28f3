/*
 * Style of a scroll container that adds a fill-viewport flag with getter and setter.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ScrollStyle extends Style
{
	void setFillViewport(boolean fillViewport);

	boolean getFillViewport();
}
