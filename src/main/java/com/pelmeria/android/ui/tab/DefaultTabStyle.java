/*
 * Holds the tint colors a tab uses in its normal, pressed and selected states. assemble seeds them
 * from the app theme: pressed and selected both get the active tab-bar color and normal gets the
 * inactive one. The setters can then replace single colors.
 */
package com.pelmeria.android.ui.tab;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = TabStyle.class, path = "commerce")
public class DefaultTabStyle implements TabStyle, ComponentAssembly
{
	private int _defaultTint;
	
	private int _pressedTint;
	
	private int _selectedTint;
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_defaultTint = AppTheme.getTabBarInactiveColor();
		_pressedTint = AppTheme.getTabBarActiveColor();
		_selectedTint = AppTheme.getTabBarActiveColor();
	}
	
	@Override
	public int getDefaultTint()
	{
		return _defaultTint;
	}
	
	@Override
	public void setDefaultTint(int tint)
	{
		_defaultTint = tint;
	}
	
	@Override
	public int getPressedTint()
	{
		return _pressedTint;
	}
	
	@Override
	public void setPressedTint(int tint)
	{
		_pressedTint = tint;
	}
	
	@Override
	public int getSelectedTint()
	{
		return _selectedTint;
	}
	
	@Override
	public void setSelectedTint(int tint)
	{
		_selectedTint = tint;
	}
}
