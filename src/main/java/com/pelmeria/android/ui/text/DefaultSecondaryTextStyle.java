/*
 * Builds the secondary text style in three steps. It takes the TextStyleBase defaults, then every
 * property of the factory's TextStyle product. Last it applies the theme's secondary font, which
 * sets both typeface and size, and the secondary text color.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SecondaryTextStyle.class)
public class DefaultSecondaryTextStyle extends TextStyleBase implements SecondaryTextStyle
{
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble(factory, context);
		copyFrom(factory.create(TextStyle.class));
		setFont(AppTheme.getSecondaryTextFont());
		setTextColor(AppTheme.getSecondaryTextColor());
	}
}
