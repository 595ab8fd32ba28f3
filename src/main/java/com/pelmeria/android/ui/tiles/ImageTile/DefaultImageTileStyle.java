/*
 * Builds the default look for an image tile: a vertical, horizontally centered container that
 * holds a square icon above a centered title. The component factory calls assemble, which creates
 * each sub-style and fills it in. The getters then hand those objects to the tile UI, and the
 * setters let a caller replace any of them after assembly. The title color is read from the world
 * theme configuration instead of being a fixed value.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImageTileStyle.class)
public class DefaultImageTileStyle implements ImageTileStyle, ComponentAssembly
{
	// ---------------------------------------------------------------------------------------------------------------------
	// 	MEMBERS
	// ---------------------------------------------------------------------------------------------------------------------

	private LinearLayoutStyle _containerStyle;
	private ImageStyle _iconStyle;
	private TextStyle _titleStyle;

	// ---------------------------------------------------------------------------------------------------------------------
	// 	PUBLIC METHODS
	// ---------------------------------------------------------------------------------------------------------------------

	@Override
	public void assemble(final ComponentFactory factory, final AssemblyContext context)
	{
		WorldThemeConfiguration worldTheme = factory.create(WorldThemeConfiguration.class);

		_containerStyle = factory.create(LinearLayoutStyle.class);
		_containerStyle.setOrientation(LinearLayout.VERTICAL);
		_containerStyle.setGravity(Gravity.CENTER_HORIZONTAL);

		_iconStyle = factory.create(ImageStyle.class);
		// Width and height use the same pair of values, so the icon box is always square.
		// StyleUtil.getValueForDevice picks one of the two sizes for the current device.
		_iconStyle.setWidth(StyleUtil.getValueForDevice(85, 132));
		_iconStyle.setHeight(StyleUtil.getValueForDevice(85, 132));
		_iconStyle.setLayoutGravity(Gravity.CENTER);
		_iconStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);

		_titleStyle = factory.create(TextStyle.class);
		_titleStyle.setWidth(LayoutParams.MATCH_PARENT);
		_titleStyle.setGravity(Gravity.CENTER);
		_titleStyle.setTextColor(worldTheme.assortmentForegroundColor);
		// Setting both min and max lines to 2 fixes the title at two lines, so tiles with short
		// and long titles keep the same height.
		_titleStyle.setMinLines(2);
		_titleStyle.setMaxLines(2);
	}

	/**
	 * Each setter replaces the whole sub-style object. The getters return these same references,
	 * so editing a returned style also changes what this style hands out later.
	 */
	public void setContainerStyle(final LinearLayoutStyle containerStyle)
	{
		_containerStyle = containerStyle;
	}

	public void setIconStyle(final ImageStyle iconStyle)
	{
		_iconStyle = iconStyle;
	}

	public void setTitleStyle(final TextStyle titleStyle)
	{
		_titleStyle = titleStyle;
	}

	public LinearLayoutStyle getContainerStyle()
	{
		return _containerStyle;
	}

	public ImageStyle getIconStyle()
	{
		return _iconStyle;
	}

	public TextStyle getTitleStyle()
	{
		return _titleStyle;
	}

}
