/*
 * A grid layout component for image tiles that adds tile-specific entry points on top of
 * DefaultGridLayoutUI. assemble builds the grid through the parent and then applies the factory's
 * ImageTileGridStyle. addTile resets a tile's grid position before handing it to addElement.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import android.view.ViewGroup;

import androidx.gridlayout.widget.GridLayout;

import com.pelmeria.android.ui.layout.grid.DefaultGridLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ImageTileGridUI.class)
public class DefaultImageTileGridUI extends DefaultGridLayoutUI implements ImageTileGridUI, ComponentAssembly
{
	// ---------------------------------------------------------------------------------------------------------------------
	// 	PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------------------------------

	@Override
	public void assemble(final ComponentFactory factory, final AssemblyContext context)
	{
		super.assemble(factory, context);
		applyStyle(factory.create(ImageTileGridStyle.class));
	}

	@Override
	public void addTile(final ComponentUI component)
	{
		ViewGroup.LayoutParams lp = component.getRoot().getLayoutParams();
		if (lp instanceof GridLayout.LayoutParams)
		{
			GridLayout.LayoutParams gridLayoutParams = (GridLayout.LayoutParams) lp;
			// GridLayout.spec(Integer.MIN_VALUE) is GridLayout's undefined position, so GridLayout
			// assigns each tile's row and column automatically in insertion order. Tiles whose
			// layout params are not GridLayout's keep them unchanged.
			gridLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE);
			gridLayoutParams.rowSpec = GridLayout.spec(Integer.MIN_VALUE);
		}

		addElement(component);
	}

	@Override
	public void removeAllTiles()
	{
		removeAllElements();
	}

	@Override
	public void applyStyle(final ImageTileGridStyle style)
	{
		super.applyStyle(style);
	}

}
