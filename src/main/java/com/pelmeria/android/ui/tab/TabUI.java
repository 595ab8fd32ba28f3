/*
 * Component contract for a tab: title from text or a resource, icon from a resource, and tint
 * style.
 */
package com.pelmeria.android.ui.tab;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId()
public interface TabUI extends ComponentUI
{
	void setTitle(int resId);
	
	void setTitle(CharSequence text);
	
	void setIcon(int resId);
	
	void applyStyle(TabStyle style);
}
