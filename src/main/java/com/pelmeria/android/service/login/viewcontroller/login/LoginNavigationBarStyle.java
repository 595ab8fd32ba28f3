/*
 * Toolbar style for the login screen: it starts as a copy of the default ToolbarStyle from the
 * factory, then replaces background and accent with the app-start navigation-bar colours. The
 * accent becomes a multi-state ColorStateList that is also used as the menu item text colour, so
 * the Login action matches the accent.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.res.ColorStateList;

import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarStyleBase;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

@Product(path = "commerce", productId = LoginNavigationBarStyle.class)
@ProductId
public class LoginNavigationBarStyle extends ToolbarStyleBase implements ToolbarStyle {

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        super.assemble(factory, context);

        ToolbarStyle defaultStyle = factory.create(ToolbarStyle.class);
        // Copying first matters: the overrides below would be overwritten if the default style
        // were copied after them.
        copyFrom(defaultStyle);

        AppStartTheme appStartTheme = factory.create(AppStartTheme.class);
        ColorStateList accentColorStateList = ColorStateListUtil.createMultiStateColor(appStartTheme.getAppStartNavigationBarAccentColor());
        setBackgroundColor(appStartTheme.getAppStartNavigationBarBackgroundColor());
        setAccentColor(accentColorStateList);
        getMenuItemTextStyle().setTextColorStateList(accentColorStateList);
    }

    @Override
    protected TextStyle createMenuItemTextStyle(ComponentFactory factory) {
        // A plain TextStyle from the factory; assemble then sets its colour to the accent list.
        return factory.create(TextStyle.class);
    }
}
