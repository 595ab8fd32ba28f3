/*
 * Builds the primary text style in three steps. It takes the TextStyleBase defaults, then every
 * property of the factory's TextStyle product. Last it applies the theme's primary font, which
 * sets both typeface and size, and the primary text color.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PrimaryTextStyle.class)
public class DefaultPrimaryTextStyle extends TextStyleBase implements PrimaryTextStyle
{
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble(factory, context);
		copyFrom(factory.create(TextStyle.class));
		setFont(AppTheme.getPrimaryTextFont());
		setTextColor(AppTheme.getPrimaryTextColor());
	}
}
