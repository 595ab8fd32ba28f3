/*
 * Text style for the last-synced label: full width, content height, text centered both ways, light
 * gray, at the app's default font size, and always exactly two lines. `super.assemble` runs first,
 * so these settings replace whatever the base text style set.
 */
package com.pelmeria.android.component.account.item;

import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.text.DefaultTextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = LastSyncedItemStyle.class)
public class DefaultLastSyncedItemStyle extends DefaultTextStyle implements LastSyncedItemStyle {

    /**
     * Fully opaque ARGB color with equal red, green and blue components.
     */
    private static final int LAST_SYNC_TEXT_COLOR = 0xFFC7C7C7;

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        super.assemble(factory, context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setLayoutGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        final float padding = 54;
        setPaddingLeft(padding);
        setPaddingRight(padding);
        setPaddingBottom(64.0F);
        setPaddingTop(20.0F);
        setTextColor(LAST_SYNC_TEXT_COLOR);
        setTextSize(AppTheme.getDefaultFontSize());
        // Setting both limits to 2 keeps the label two lines tall even when its text fits on one.
        setMinLines(2);
        setMaxLines(2);
    }
}
