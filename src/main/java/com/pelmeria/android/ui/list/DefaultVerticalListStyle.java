/*
 * Default style for vertical lists. On top of the list base defaults, it sets a background color,
 * fills the parent's height and gives a divider of size 1 in a fixed color. Because that size is
 * nonzero, ListUIBase keeps its divider decoration.
 */
package com.pelmeria.android.ui.list;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = VerticalListStyle.class)
public class DefaultVerticalListStyle extends ListStyleBase implements VerticalListStyle {
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		super.assemble(factory, context);
		
		// default styling
		this.setBackgroundColor(0xfff5f5f5);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setDividerColor(0xffdcdcdc);
		this.setDividerSize(1f);
	}
}
