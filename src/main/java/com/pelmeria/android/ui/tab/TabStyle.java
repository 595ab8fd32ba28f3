/*
 * Factory product id for a tab's tint colors, one int color per state, each with a getter and
 * setter.
 */
package com.pelmeria.android.ui.tab;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId()
public interface TabStyle
{
	int getDefaultTint();
	
	void setDefaultTint(int color);
	
	int getPressedTint();
	
	void setPressedTint(int color);
	
	int getSelectedTint();
	
	void setSelectedTint(int color);
}
