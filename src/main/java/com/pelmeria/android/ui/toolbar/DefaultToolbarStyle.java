/*
 * Default toolbar style. After the base class assembles, it takes the background, title and accent
 * colors from the app theme and reuses the accent color list for menu item text.
 * createMenuItemTextStyle overrides the base class hook that builds the menu item text style.
 */
package com.pelmeria.android.ui.toolbar;

import android.content.res.ColorStateList;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ToolbarStyle.class)
public class DefaultToolbarStyle extends ToolbarStyleBase implements ToolbarStyle
{
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext args)
    {
        super.assemble(factory, args);

        // A single color state list, built from the navigation bar accent color, feeds both the
        // accent and the menu text, so the two always match.
        ColorStateList accentColor =
                ColorStateListUtil.createMultiStateColor(AppTheme.getNavigationBarAccentColor());

        setBackgroundColor(AppTheme.getNavigationBarBackgroundColor());
        setTitleColor(AppTheme.getNavigationBarTitleColor());
        setAccentColor(accentColor);
        getMenuItemTextStyle().setTextColorStateList(accentColor);
    }

    @Override
    protected TextStyle createMenuItemTextStyle(ComponentFactory factory)
    {
        // Starts from the primary text style and sets its own font, padding, size and all-caps for
        // menu items.
        TextStyle textStyle = factory.create(PrimaryTextStyle.class);
        textStyle.setFontFamily("sans-serif-medium");
        textStyle.setPadding(new Padding(4, 8));
        textStyle.setTextSize(14.095238f);
        textStyle.setTextAllCaps(true);
        return textStyle;
    }
}
