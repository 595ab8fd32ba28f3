/*
 * Supplies the default look of the delivery header row. assemble creates the container, title,
 * text and icon styles through the factory and configures them, and the getters hand them to
 * DefaultDeliveryHeaderItem.applyStyle. Every getter returns null until assemble has run.
 */
package com.pelmeria.android.common.order.delivery;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=DeliveryHeaderItemStyle.class)
public class DefaultDeliveryHeaderItemStyle implements DeliveryHeaderItemStyle, ComponentAssembly {

	private CaretCellStyle _containerStyle;
	private TextStyle _titleStyle;
	private TextStyle _textStyle;
	private ImageStyle _iconStyle;
	
	@Override
	public CaretCellStyle getContainerStyle() {
		return _containerStyle;
	}

	@Override
	public TextStyle getTextStyle() {
		return _textStyle;
	}

	@Override
	public TextStyle getTitleStyle() {
		return _titleStyle;
	}

	@Override
	public ImageStyle getIconStyle() {
		return _iconStyle;
	}
	
	@Override
	public void assemble(ComponentFactory productFactory, AssemblyContext context) {
		_containerStyle = productFactory.create(CaretCellStyle.class);
		// The container gets a white background and matches its parent's width.
		_containerStyle.setBackgroundColor(Color.WHITE);
		_containerStyle.setWidth(LayoutParams.MATCH_PARENT);
		
		// Title and text use the primary and secondary text style products, so their fonts and
		// colours come from those implementations.
		_titleStyle = productFactory.create(PrimaryTextStyle.class);
		_textStyle = productFactory.create(SecondaryTextStyle.class);
		// Indents the second line by 26, moving it right so it sits past the icon that starts the
		// title row.
		_textStyle.setPaddingLeft(26);
		
		_iconStyle = productFactory.create(ImageStyle.class);
		// The icon has 16 of right padding to separate it from the title and is centred vertically
		// within the title row.
		_iconStyle.setPaddingRight(16);
	    _iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
	}

}
