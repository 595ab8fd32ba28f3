/*
 * Supplies the default bottom tab bar style. assemble sets fixed-mode, fill-gravity tabs with the
 * theme's tab bar background, a zero indicator height and color, and full-width, content-height
 * sizing. copyFrom lets another BottomTabBarStyle overwrite the four tab fields. The annotation
 * below registers it under the commerce path for both TabBarStyle and BottomTabBarStyle, so a
 * request for either product id can resolve to it.
 */
package com.pelmeria.android.ui.tabbar;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Products;

@Products( {
		@Product(path = "commerce", productId = TabBarStyle.class),
		@Product(path = "commerce", productId = BottomTabBarStyle.class)
})
public class DefaultBottomTabBarStyle extends StyleBase implements BottomTabBarStyle
{
	private int _mode;
	private int _tabGravity;
	private float _tabIndicatorHeight;
	private int _tabIndicatorColor;

	public DefaultBottomTabBarStyle()
	{
	}

	@Override public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		// Runs first so the values set below replace whatever StyleBase.assemble sets.
		super.assemble(factory, context);

		_mode = TabLayout.MODE_FIXED;
		_tabGravity = TabLayout.GRAVITY_FILL;
		setBackgroundColor(AppTheme.getTabBarBackgroundColor());
		_tabIndicatorHeight = 0;
		_tabIndicatorColor = 0;

		// -1 and -2 match the values of Android's MATCH_PARENT and WRAP_CONTENT layout constants.
		setWidth(-1);
		setHeight(-2);
	}

	//region TabBarStyle Methods
	@Override public int getTabGravity() { return _tabGravity; }
	@Override public void setTabGravity(int gravity) { _tabGravity = gravity; }

	@Override public int getMode() { return _mode; }
	@Override public void setMode(int mode) { _mode = mode; }

	@Override public float getTabIndicatorHeight() { return _tabIndicatorHeight; }
	@Override public void setTabIndicatorHeight(float height) { _tabIndicatorHeight = height; }

	@Override public void setTabIndicatorColor(int color) { _tabIndicatorColor = color; }
	@Override public int getTabIndicatorColor() { return _tabIndicatorColor; }
	//endregion

	//region StyleBase Methods
	@Override public void copyFrom(Style style)
	{
		super.copyFrom(style);

		// Any other kind of style contributes only what StyleBase.copyFrom takes, and these four
		// fields keep their values.
		if ( style instanceof BottomTabBarStyle )
		{
			BottomTabBarStyle ts = (BottomTabBarStyle) style;
			_tabGravity = ts.getTabGravity();
			_mode = ts.getMode();
			_tabIndicatorHeight = ts.getTabIndicatorHeight();
			_tabIndicatorColor = ts.getTabIndicatorColor();
		}
	}
	//endregion

}
