/*
 * Scroll container component that takes child components and applies a ScrollStyle.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ScrollUI extends ComponentUI
{
	void addComponent(ComponentUI ui);

	void applyStyle(ScrollStyle style);
}
