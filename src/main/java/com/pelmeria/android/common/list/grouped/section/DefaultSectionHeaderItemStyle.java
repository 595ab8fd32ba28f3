/*
 * Supplies the default look for section headers: a padded frame with a light grey background,
 * holding primary text aligned to the bottom. Both styles are created from the factory and set up
 * once in assemble. The getters return those same instances, so they are null until assemble runs.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SectionHeaderItemStyle.class, path = "commerce")
public class DefaultSectionHeaderItemStyle implements SectionHeaderItemStyle, ComponentAssembly {

    private FrameLayoutStyle _containerStyle;
    private TextStyle _titleStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(FrameLayoutStyle.class);
        // Only the left and right padding come from the app default; the fixed top of 26 and
        // bottom of 4 leave most of the space above the title.
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingLeft(padding.left);
        _containerStyle.setPaddingRight(padding.right);
        _containerStyle.setPaddingBottom(4);
        _containerStyle.setPaddingTop(26);

        _containerStyle.setWidth(-1);
        _containerStyle.setBackgroundColor(0xFFF5F5F5);

        _titleStyle = factory.create(PrimaryTextStyle.class);
        // Bottom gravity with a minimum height of 20 keeps the title at the lower edge of its box,
        // next to the small bottom padding.
        _titleStyle.setGravity(Gravity.BOTTOM);
        _titleStyle.setMinHeight(20);
    }

    @Override
    public FrameLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }
}
