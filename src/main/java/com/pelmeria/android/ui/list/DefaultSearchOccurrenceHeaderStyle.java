/*
 * Text style for search occurrence header rows. It starts from a copy of the factory's general
 * text style, then spans the full parent width, wraps its height and applies a fixed text color,
 * padding of 10 top and bottom and 20 at the sides, left gravity and a layered background. The
 * copy comes before the overrides so the header values win over the copied ones.
 */
package com.pelmeria.android.ui.list;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SearchOccurrenceHeaderStyle.class)
class DefaultSearchOccurrenceHeaderStyle extends TextStyleBase
		implements SearchOccurrenceHeaderStyle {

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		super.assemble(factory, context);

		this.copyFrom(factory.create(TextStyle.class));

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setBackgroundDrawable(createBackgroundWithSeparator());
		this.setTextColor(0xffACACAC);
		this.setPaddingTop(10f);
		this.setPaddingBottom(10f);
		this.setPaddingLeft(20f);
		this.setPaddingRight(20f);
		this.setGravity(Gravity.LEFT);
	}

	/**
	 * Layer 1 is inset from the top by 1 dp converted to pixels, so layer 0 shows only as a 1-dp
	 * strip along the top edge and layer 1 covers the rest.
	 */
	private Drawable createBackgroundWithSeparator() {
		Drawable mainColor = new ColorDrawable(0xffE0E0E0);
		Drawable separator = new ColorDrawable(0xffffffff);
		Drawable[] layers = new Drawable[] {mainColor, separator};
		LayerDrawable backgroundWithSeparator = new LayerDrawable(layers);
		backgroundWithSeparator.setLayerInset(
				1, 0, StyleUtil.dpToPixel(1), 0, 0);

		return backgroundWithSeparator;
	}
}
