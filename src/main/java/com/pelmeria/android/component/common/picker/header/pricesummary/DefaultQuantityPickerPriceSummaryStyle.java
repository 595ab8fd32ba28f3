/*
 * Builds the default look of the price summary. The container is vertical, full width and fills
 * leftover height, with its content at the bottom; dividers are black with small vertical padding;
 * the total row has a larger medium-weight value, aligned to the bottom. The outline and
 * detail-row styles are kept as the factory creates them. The controller reads the detail-row
 * style each time it makes a detail row, but reads the other parts only once when it builds its
 * views, so later setter calls for those parts do not restyle existing views.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.divider.DividerStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPickerPriceSummaryStyle.class)
public class DefaultQuantityPickerPriceSummaryStyle implements QuantityPickerPriceSummaryStyle, ComponentAssembly {

	private LinearLayoutStyle _containerStyle;
	private QuantityPriceOutlineStyle _quantityPriceOutlineStyle;
	private DividerStyle _dividerStyle;
	private SimpleKeyValueStyle _priceDetailStyle;
	private SimpleKeyValueStyle _totalStyle;

	/**
	 * Each style object comes from the factory and is adjusted here in place; the getters return
	 * these same instances.
	 */
	@Override public void assemble(ComponentFactory factory, AssemblyContext context) {
		_containerStyle = factory.create(LinearLayoutStyle.class);
		styleContainer(_containerStyle);

		// No changes are made here, so the outline uses whatever defaults the factory's outline
		// style sets up.
		_quantityPriceOutlineStyle = factory.create(QuantityPriceOutlineStyle.class);

		_dividerStyle = factory.create(DividerStyle.class);
		styleDivider(_dividerStyle);
		// Left unchanged, so detail rows look like a plain key/value row.
		_priceDetailStyle = factory.create(SimpleKeyValueStyle.class);

		_totalStyle = factory.create(SimpleKeyValueStyle.class);
		styleTotal(_totalStyle);
	}

	@Override public LinearLayoutStyle getContainerStyle() {
		return _containerStyle;
	}

	@Override public QuantityPriceOutlineStyle getQuantityPriceOutlineStyle() {
		return _quantityPriceOutlineStyle;
	}

	@Override public DividerStyle getDividerStyle() {
		return _dividerStyle;
	}

	@Override public SimpleKeyValueStyle getPriceDetailStyle() {
		return _priceDetailStyle;
	}

	@Override public SimpleKeyValueStyle getTotalStyle() {
		return _totalStyle;
	}

	@Override public void setContainerStyle(LinearLayoutStyle containerStyle) {
		_containerStyle = containerStyle;
	}

	@Override public void setQuantityPriceOutlineStyle(QuantityPriceOutlineStyle quantityPriceOutlineStyle) {
		_quantityPriceOutlineStyle = quantityPriceOutlineStyle;
	}

	@Override public void setDividerStyle(DividerStyle dividerStyle) {
		_dividerStyle = dividerStyle;
	}

	/**
	 * Affects detail rows created afterwards, because the controller reads this style whenever it
	 * adds a row.
	 */
	@Override public void setPriceDetailStyle(SimpleKeyValueStyle priceDetailStyle) {
		_priceDetailStyle = priceDetailStyle;
	}

	@Override public void setTotalStyle(SimpleKeyValueStyle totalStyle) {
		_totalStyle = totalStyle;
	}

	private void styleContainer(LinearLayoutStyle containerStyle) {
		containerStyle.setOrientation(LinearLayout.VERTICAL);
		containerStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

		Padding defaultPadding = AppTheme.getDefaultPadding();
		containerStyle.setPaddingTop(defaultPadding.top);
		containerStyle.setPaddingBottom(defaultPadding.bottom);
		containerStyle.setPaddingLeft(defaultPadding.left);
		containerStyle.setPaddingRight(defaultPadding.right);
		// A height of 0 with weight 1 makes the container take the leftover space along its
		// parent's axis; bottom gravity then pins the content to its lower edge.
		containerStyle.setHeight(0f);
		containerStyle.setWeight(1f);
		containerStyle.setGravity(Gravity.BOTTOM);
	}

	private void styleDivider(DividerStyle dividerStyle) {
		// The same value pads above and below each divider.
		float dividerPadding = 5;
		dividerStyle.setPaddingTop(dividerPadding);
		dividerStyle.setPaddingBottom(dividerPadding);
		dividerStyle.setDividerColor(Color.BLACK);
	}

	private void styleTotal(SimpleKeyValueStyle totalStyle) {
		// Both key and value sit at the bottom of the row, so the label lines up with the larger
		// value text.
		totalStyle.getKeyStyle().setLayoutGravity(Gravity.BOTTOM);
		TextStyle valueStyle = totalStyle.getValueStyle();
		valueStyle.setLayoutGravity(Gravity.BOTTOM);
		valueStyle.setFontFamily("sans-serif-medium");
		valueStyle.setTextSize(22f);
	}
}
