/*
 * Puts the quantity, unit and price texts side by side in one linear layout and exposes setters
 * for each text. The component's root is the container's root. assemble() applies a default style
 * from the factory, and callers may apply another style later.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPriceOutlineUI.class)
public class DefaultQuantityPriceOutlineUI extends ComponentUIBase implements QuantityPriceOutlineUI,
		ComponentAssembly {

	private LinearLayoutUI _container;
	private TextUI _unit;
	private TextUI _quantity;
	private TextUI _price;

	@Override public void assemble(ComponentFactory factory, AssemblyContext context) {
		_container = factory.create(LinearLayoutUI.class);
		// The component's view is the container itself, so adding this UI elsewhere shows the
		// whole row.
		setRoot(_container.getRoot());

		_quantity = factory.create(TextUI.class);
		_unit = factory.create(TextUI.class);
		_price = factory.create(TextUI.class);

		// The order of addition sets the on-screen order: quantity, unit, price. The price style's
		// weight relies on the price being last.
		_container.addElement(_quantity);
		_container.addElement(_unit);
		_container.addElement(_price);

		QuantityPriceOutlineStyle style = factory.create(QuantityPriceOutlineStyle.class);
		applyStyle(style);
	}

	/**
	 * Requires assemble() to have run, since it uses all four child fields.
	 */
	@Override public void applyStyle(QuantityPriceOutlineStyle style) {
		_container.applyStyle(style.getContainerStyle());
		_quantity.applyStyle(style.getQuantityStyle());
		_unit.applyStyle(style.getUnitStyle());
		_price.applyStyle(style.getPriceStyle());
	}

	@Override public void setQuantity(String quantity) {
		_quantity.setText(quantity);
	}

	@Override public void setUnit(String unit) {
		_unit.setText(unit);
	}

	@Override public void setPrice(String price) {
		_price.setText(price);
	}
}
