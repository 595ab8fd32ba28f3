/*
 * Builds the text style for world-view section titles. It first copies the factory's default
 * TextStyle, then overrides the width, centering, promotion colors, text size and vertical
 * padding. super.assemble runs first so the base style is set up before anything is copied or
 * overridden.
 */
package com.pelmeria.wholesale.component.world;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = WorldViewSectionTextStyle.class)
public class DefaultWorldViewSectionTextStyle extends TextStyleBase implements WorldViewSectionTextStyle {

    /* implements ComponentAssembly begin */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        super.assemble(componentFactory, context);

        //noinspection ConstantConditions
        WorldThemeConfiguration themeConfiguration = componentFactory.create(WorldThemeConfiguration.class);

        //noinspection ConstantConditions
        TextStyle defaultStyle = componentFactory.create(TextStyle.class);
        // Copying comes before the setters below so that their values replace the copied defaults;
        // copying afterwards would overwrite them.
        copyFrom(defaultStyle);

        // fill parent width, centered text
        setWidth(LayoutParams.MATCH_PARENT);
        setGravity(Gravity.CENTER);
        // Text and background use the theme's promotion colors.
        setTextColor(themeConfiguration.promotionForegroundColor);
        setBackgroundColor(themeConfiguration.promotionBackgroundColor);
        setTextSize(16f);
        setPaddingTop(5f);
        setPaddingBottom(20f);
    }
    /* implements ComponentAssembly end */
}
