/*
 * Declares the tab bar style properties, each with a getter and setter: tab gravity, mode,
 * indicator height and indicator color.
 */
package com.pelmeria.android.ui.tabbar;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TabBarStyle extends Style
{
	void setTabGravity(int gravity);
	int getTabGravity();

	void setMode(int mode);
	int getMode();

	void setTabIndicatorHeight(float height);
	float getTabIndicatorHeight();

	void setTabIndicatorColor(int color);
	int getTabIndicatorColor();
}
