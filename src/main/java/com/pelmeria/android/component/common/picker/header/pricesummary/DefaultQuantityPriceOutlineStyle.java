/*
 * Default look of the quantity/unit/price row. The row is full width and baseline-aligned; a large
 * quantity and a unit sized to its text sit on the left, and the price takes the remaining width,
 * aligned to the end. Everything sits at the bottom of the row. DefaultQuantityPriceOutlineUI
 * applies one instance of this when it assembles, and the controller may apply another instance
 * afterwards.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPriceOutlineStyle.class)
public class DefaultQuantityPriceOutlineStyle implements QuantityPriceOutlineStyle, ComponentAssembly {

	private LinearLayoutStyle _containerStyle;
	private TextStyle _quantityStyle;
	private TextStyle _unitStyle;
	private TextStyle _priceStyle;

	@Override public void assemble(ComponentFactory factory, AssemblyContext context) {
		_containerStyle = factory.create(LinearLayoutStyle.class);
		_containerStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// Baseline alignment lines up the text baselines of the size-46 quantity and the smaller
		// unit and price.
		_containerStyle.setBaselineAligned(true);

		_quantityStyle = factory.create(PrimaryTextStyle.class);
		_quantityStyle.setLayoutGravity(Gravity.BOTTOM);
		// The default spacing to the right of the quantity keeps it apart from the unit.
		_quantityStyle.setPaddingRight(AppTheme.getDefaultSpacing());
		_quantityStyle.setTextSize(46);

		_unitStyle = factory.create(SecondaryTextStyle.class);
		_unitStyle.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		_unitStyle.setLayoutGravity(Gravity.BOTTOM);
		_unitStyle.setGravity(Gravity.START);

		_priceStyle = factory.create(PrimaryTextStyle.class);
		// Width 0 with weight 1 gives the price all remaining horizontal space; END gravity then
		// pushes its text to the far side.
		_priceStyle.setWidth(0);
		_priceStyle.setWeight(1);
		_priceStyle.setLayoutGravity(Gravity.BOTTOM);
		_priceStyle.setGravity(Gravity.END);
		_priceStyle.setTextSize(23);
	}

	@Override public LinearLayoutStyle getContainerStyle() {
		return _containerStyle;
	}

	@Override public TextStyle getUnitStyle() {
		return _unitStyle;
	}

	@Override public TextStyle getPriceStyle() {
		return _priceStyle;
	}

	@Override public TextStyle getQuantityStyle() {
		return _quantityStyle;
	}

	@Override public void setContainerStyle(LinearLayoutStyle containerStyle) {
		_containerStyle = containerStyle;
	}

	@Override public void setQuantityStyle(TextStyle quantityStyle) {
		_quantityStyle = quantityStyle;
	}

	@Override public void setUnitStyle(TextStyle unitStyle) {
		_unitStyle = unitStyle;
	}

	@Override public void setPriceStyle(TextStyle priceStyle) {
		_priceStyle = priceStyle;
	}
}
