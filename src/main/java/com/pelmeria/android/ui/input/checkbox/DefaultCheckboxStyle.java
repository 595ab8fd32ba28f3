/*
 * Default checkbox style: assembly builds a two-state color list from the app theme, which
 * setColor may later replace outright.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.content.res.ColorStateList;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = CheckboxStyle.class, path = "commerce")
public class DefaultCheckboxStyle extends StyleBase implements CheckboxStyle {

    /**
     * Order matters: ColorStateList uses the first matching entry, so the checked state takes the
     * accent color and the empty set, which matches any other state, takes the secondary text
     * color.
     */
    private static int[][] STATES =
        new int[][] {
            new int[] {android.R.attr.state_checked},
            new int[]{}
        };

    private ColorStateList _color;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {

        super.assemble(componentFactory, assemblyContext);
        _color = new ColorStateList(STATES,
                new int[] {
                    AppTheme.getAccentColor(),
                    AppTheme.getSecondaryTextColor()
                });
    }

    @Override
    public void setColor(ColorStateList color) {

        _color = color;
    }

    @Override
    public ColorStateList getColor() {

        return _color;
    }
}
