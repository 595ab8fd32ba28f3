/*
 * Declares the toolbar component the factory produces: setters for the navigation icon, logo and
 * title by resource or by value, elevation read and write including a dp variant, access to its
 * Menu, styling from a ToolbarStyle, and listeners for navigation and menu item clicks.
 */
package com.pelmeria.android.ui.toolbar;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ToolbarUI extends ComponentUI {
    void setNavigationIcon(int iconRes);
    void setNavigationIcon(Drawable icon);
    void setLogo(int logoRes);
    void setLogo(Drawable logo);
    void setTitle(int titleRes);
    void setTitle(CharSequence title);

    void setElevation(float elevation);
    float getElevation();
    void setElevationDp(float elevation);

    Menu getMenu();
    void applyStyle(ToolbarStyle style);
    void setNavigationOnClickListener(View.OnClickListener listener);
    void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener);
}
