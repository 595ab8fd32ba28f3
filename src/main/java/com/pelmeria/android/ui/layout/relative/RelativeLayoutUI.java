/*
 * Declares a relative layout component that takes children at the end or at an index, removes
 * them, and applies a style or a layout callback.
 */
package com.pelmeria.android.ui.layout.relative;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface RelativeLayoutUI extends ComponentUI{
	
	void addComponent(ComponentUI component);
	
	void addComponent(ComponentUI component, int position);
	
	void removeComponent(ComponentUI component);
	
	void applyStyle(RelativeLayoutStyle style);
	
	void applyLayout(RelativeLayoutLayout layout);
}
