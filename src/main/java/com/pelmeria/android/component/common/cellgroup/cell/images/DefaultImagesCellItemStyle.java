/*
 * Supplies an images cell's two styles. The container is white, full-width and vertical, padded
 * with the theme's default padding. The title uses a primary text style with default spacing below
 * it. Both are created in assemble, so the getters return null until it has run.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImagesCellItemStyle.class)
public class DefaultImagesCellItemStyle implements ImagesCellItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);
        // The title starts from the primary text style, and only its bottom padding is changed.
        _titleStyle = factory.create(PrimaryTextStyle.class);
        styleTitle(_titleStyle);
    }

    private void styleContainer(LinearLayoutStyle containerStyle) {
        containerStyle.setBackgroundColor(Color.WHITE);
        // A vertical layout: title above grid.
        containerStyle.setOrientation(LinearLayout.VERTICAL);
        // -1 is the value of MATCH_PARENT. The height is left at the style's own default.
        containerStyle.setWidth(-1.0F);
        // All four sides use the theme's default padding, matching other padded cells.
        Padding defaultPadding = AppTheme.getDefaultPadding();
        containerStyle.setPaddingTop(defaultPadding.top);
        containerStyle.setPaddingRight(defaultPadding.right);
        containerStyle.setPaddingBottom(defaultPadding.bottom);
        containerStyle.setPaddingLeft(defaultPadding.left);
    }


    private void styleTitle(TextStyle titleStyle) {
        // This bottom padding is what separates the title from the grid beneath it.
        titleStyle.setPaddingBottom(AppTheme.getDefaultSpacing());
    }
}
