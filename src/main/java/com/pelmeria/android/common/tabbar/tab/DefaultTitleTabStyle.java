/*
 * Builds the text style for title tabs, starting from a copy of the general TextStyle product and
 * then overriding layout, font and color. The text color is a ColorStateList whose pressed color
 * is the normal color at reduced alpha. Subclasses can change the base color by overriding
 * getNormalTextColor.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * # DefaultTitleTabStyle class
 */
@Product(path = "commerce", productId = TitleTabStyle.class)
public class DefaultTitleTabStyle extends TextStyleBase implements TitleTabStyle {

    /**
     * ## constants
     */
    private static final int[][] STATES = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{}
    };

    /**
     * ## public methods
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // Copied after super.assemble and before the setters below, so the settings that follow
        // replace the copied values.
        copyFrom(factory.create(TextStyle.class));
        setGravity(Gravity.CENTER);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setTextColorStateList(createTextColor());
        setTextAllCaps(true);
        setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        setTextSize(13);
    }

    /**
     * ## protected methods
     */
    protected int getNormalTextColor() {
        return AppTheme.getNavigationBarTitleColor();
    }

    /**
     * ## private methods
     */
    private ColorStateList createTextColor() {
        // Alpha 153 of 255 is 60% opacity for the pressed entry; an opaque 0xFF000000 becomes
        // 0x99000000.
        int defaultColor = getNormalTextColor();
        int[] colors = new int[]{
                ColorUtils.setAlphaComponent(defaultColor, 153),
                defaultColor,
        };
        // ColorStateList uses the first state set that matches, so STATES lists pressed before the
        // empty set, which matches every state; colors must line up index for index with STATES.
        return new ColorStateList(STATES, colors);
    }
}
