/*
 * Supplies the default style for caret cells, registered with the component factory under the
 * "commerce" path. After the base style assembles, it makes the cell fill its parent's width,
 * copies the theme's default padding to all four sides, and sets the theme's minimal cell height
 * and a fixed ripple color.
 */
package com.pelmeria.android.ui.cell.caret;

import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = CaretCellStyle.class)
public class DefaultCaretCellStyle extends StyleBase implements CaretCellStyle {
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        // Runs first so that the values below replace anything the base assembly sets for the same
        // properties.
        super.assemble(componentFactory, context);
        this._width = ViewGroup.LayoutParams.MATCH_PARENT;
        Padding padding = AppTheme.getDefaultPadding();
        this.setPaddingLeft(padding.left);
        this.setPaddingRight(padding.right);
        this.setPaddingTop(padding.top);
        this.setPaddingBottom(padding.bottom);
        this.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        this.setRippleColor(-2302756);
    }
}
