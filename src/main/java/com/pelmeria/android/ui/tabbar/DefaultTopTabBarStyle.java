/*
 * Supplies the default top tab bar style, taking part of it from the ToolbarStyle product.
 * assemble copies that style first. It then sets fixed-mode, fill-gravity tabs with a 4-unit
 * indicator in the toolbar's title color, full width and a fixed height of 34. copyFrom copies the
 * four tab fields only from another TopTabBarStyle.
 */
package com.pelmeria.android.ui.tabbar;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = TopTabBarStyle.class)
public class DefaultTopTabBarStyle extends StyleBase implements TopTabBarStyle
{
	private int _mode;
	private int _tabGravity;
	private float _tabIndicatorHeight;
	private int _tabIndicatorColor;

	public DefaultTopTabBarStyle()
	{
	}

	@Override public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble(factory, context);

		ToolbarStyle ts = factory.create(ToolbarStyle.class);
		// Copying comes before the assignments below, so these values and the size set at the end
		// win over anything taken from the toolbar style.
		copyFrom(ts);

		_mode = TabLayout.MODE_FIXED;
		_tabGravity = TabLayout.GRAVITY_FILL;
		_tabIndicatorHeight = 4;
		// The indicator reuses the toolbar's title color.
		_tabIndicatorColor = ts.getTitleColor();

		setWidth(-1);
		setHeight(34);
	}

	// region TabBarStyle Methods
	@Override public int getTabGravity() { return _tabGravity; }
	@Override public void setTabGravity(int gravity) { _tabGravity = gravity; }

	@Override public int getMode() { return _mode; }
	@Override public void setMode(int mode) { _mode = mode; }

	@Override public void setTabIndicatorHeight(float height) { _tabIndicatorHeight = height; }
	@Override public float getTabIndicatorHeight() { return _tabIndicatorHeight; }

	@Override public void setTabIndicatorColor(int color) { _tabIndicatorColor = color; }
	@Override public int getTabIndicatorColor() { return _tabIndicatorColor; }
	//endregion

	//region StyleBase Methods
	@Override public void copyFrom(Style style)
	{
		super.copyFrom(style);

		if ( style instanceof TopTabBarStyle )
		{
			TopTabBarStyle ts = (TopTabBarStyle) style;
			_tabGravity = ts.getTabGravity();
			_mode = ts.getMode();
			_tabIndicatorHeight = ts.getTabIndicatorHeight();
			_tabIndicatorColor = ts.getTabIndicatorColor();
		}
	}
	//endregion
}
