/*
 * Builds, once during assembly, the three style values that a grouped-news world view reads: a
 * vertical full-width container style, a title text style and an action color. The getters only
 * return fields, so they yield null until assemble has run. Container and title colors come from a
 * world theme configuration created by the factory. The action color is a color resource resolved
 * through the injected context, which must be in place before assemble runs.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup.LayoutParams;

import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

/**
 * Registered with the component factory as the GroupedNewsWorldStyle product under the wholesale
 * path.
 */
@Product(path = "commerce/wholesale", productId = GroupedNewsWorldStyle.class)
public class DefaultGroupedNewsWorldStyle implements GroupedNewsWorldStyle, ComponentAssembly {

    /* implements GroupedNewsWorldStyle begin */
    @Override
    public LinearLayoutStyle getLayoutStyle() {
        return _linearLayoutStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public ColorStateList getActionColor() {
        return _actionColor;
    }
    /* implements GroupedNewsWorldStyle end */

    @Inject
    private Context _context;

    /**
     * All three fields are written only in assemble and are read through the getters above.
     */
    private LinearLayoutStyle _linearLayoutStyle;
    private TextStyle _titleStyle;
    private ColorStateList _actionColor;

    /* implements ComponentAssembly begin */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        // A fresh theme configuration is created for each assembly and supplies both the container
        // background and the title text color.
        WorldThemeConfiguration themeConfiguration = componentFactory.create(WorldThemeConfiguration.class);

        //noinspection ConstantConditions
        _linearLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
        // fill parent width, wrap content height, vertical orientation
        _linearLayoutStyle.setWidth(LayoutParams.MATCH_PARENT);
        _linearLayoutStyle.setHeight(LayoutParams.WRAP_CONTENT);
        // Sections stack top to bottom.
        _linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        // The container background uses the theme's assortment background color.
        _linearLayoutStyle.setBackgroundColor(themeConfiguration.assortmentBackgroundColor);

        //noinspection ConstantConditions
        _titleStyle = componentFactory.create(TextStyle.class);
        // The title style is filled in place by the helper below, so it is already complete when
        // getTitleStyle returns it.
        setupTitleTextStyle(themeConfiguration, _titleStyle);
        // ContextCompat resolves the resource into a ColorStateList for the injected context.
        _actionColor = ContextCompat.getColorStateList(_context, R.color.world_all_label);
    }
    /* implements ComponentAssembly end */
    
    private void setupTitleTextStyle(WorldThemeConfiguration themeConfiguration, TextStyle titleTextStyle) {
        // The title text takes the theme's quick-launch foreground color.
        titleTextStyle.setTextColor(themeConfiguration.quickLaunchForegroundColor);
        titleTextStyle.setTextSize(16f);
        titleTextStyle.setPaddingTop(10f);
        titleTextStyle.setPaddingBottom(3f);
        // StyleUtil chooses one of these two values depending on the device, and the same value is
        // used for both sides, so the title is padded evenly left and right.
        float horizontalPadding = StyleUtil.getValueForDevice(16, 24);
        titleTextStyle.setPaddingLeft(horizontalPadding);
        titleTextStyle.setPaddingRight(horizontalPadding);
    }
}
