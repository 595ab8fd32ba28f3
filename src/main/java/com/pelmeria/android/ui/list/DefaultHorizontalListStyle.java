/*
 * Default style for horizontal lists. After the list base defaults, it gives all four sides the
 * app theme's default padding and sets a divider size of 20. It also turns off clip-to-padding, so
 * items can scroll into the padded area instead of being cut at its edge.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = HorizontalListStyle.class)
public class DefaultHorizontalListStyle extends ListStyleBase implements HorizontalListStyle {
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		super.assemble(factory, context);
		
		Padding defaultPadding = AppTheme.getDefaultPadding();
		this.setPaddingTop(defaultPadding.top);
		this.setPaddingBottom(defaultPadding.bottom);
		this.setPaddingLeft(defaultPadding.left);
		this.setPaddingRight(defaultPadding.right);
		this.setDividerSize(20);
		this.setClipToPadding(false);
	}
}
