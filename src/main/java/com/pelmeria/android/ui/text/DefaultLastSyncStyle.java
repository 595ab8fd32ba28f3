/*
 * Builds on DefaultTextStyle to give a full-width, content-height style with centered text and
 * layout gravity, wide side padding, a fixed color and the theme's default font size.
 */
package com.pelmeria.android.ui.text;

import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LastSyncStyle.class)
public class DefaultLastSyncStyle extends DefaultTextStyle implements LastSyncStyle
{
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble(factory, context);

		setWidth(-1);
		setHeight(-2);
		setGravity(Gravity.CENTER);
		setLayoutGravity(Gravity.CENTER);
		setPaddingLeft(54);
		setPaddingRight(54);
		setPaddingBottom(64);
		setPaddingTop(20);
		setTextColor(0xFFC7C7C7);
		setTextSize(AppTheme.getDefaultFontSize());
		// Equal minimum and maximum line counts keep the height at two lines, whether the text is
		// shorter or longer.
		setMinLines(2);
		setMaxLines(2);
	}
}
