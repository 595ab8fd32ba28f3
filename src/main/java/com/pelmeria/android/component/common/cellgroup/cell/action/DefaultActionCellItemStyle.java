/*
 * Default look of an action cell row. assemble creates the five style objects through the
 * component factory and sets their defaults. The getters then return those same instances each
 * time, so changes a caller makes to them, as DefaultActionCellItem does to the container and text
 * styles, show up in every later getter call. Every getter returns null before assemble.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ActionCellItemStyle.class)
public class DefaultActionCellItemStyle implements ActionCellItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;
    private ImageStyle _caretStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }

    @Override
    public ImageStyle getCaretStyle() {
        return _caretStyle;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        _iconStyle = factory.create(ImageStyle.class);
        styleIcon(_iconStyle);

        // Title and text build on the primary and secondary text styles but are handed out as
        // plain TextStyle.
        _titleStyle = factory.create(PrimaryTextStyle.class);
        styleTitle(_titleStyle);

        _textStyle = factory.create(SecondaryTextStyle.class);
        styleText(_textStyle);

        _caretStyle = factory.create(ImageStyle.class);
        styleCaret(_caretStyle);
    }

    private void styleContainer(LinearLayoutStyle style) {
        // Full-width white row with a minimum height and the theme's default padding on all four
        // sides; children are laid out left to right.
        style.setBackgroundColor(Color.WHITE);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setRippleColor(0xffdcdcdc);
        style.setOrientation(LinearLayout.HORIZONTAL);
        style.setMinHeight(AppTheme.getDefaultMinimalCellHeight());

        Padding padding = AppTheme.getDefaultPadding();
        style.setPaddingTop(padding.top);
        style.setPaddingRight(padding.right);
        style.setPaddingBottom(padding.bottom);
        style.setPaddingLeft(padding.left);
    }

    private void styleIcon(ImageStyle style) {
        style.setLayoutGravity(Gravity.CENTER_VERTICAL);
        // Right padding on the icon and title, and left padding on the caret, put the default
        // spacing between neighbouring parts of the row.
        style.setPaddingRight(AppTheme.getDefaultSpacing());
    }

    private void styleTitle(TextStyle style) {
        style.setPaddingRight(AppTheme.getDefaultSpacing());
        style.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    private void styleText(TextStyle style) {
        // Only vertical centering here; alignment, width and line count are set for each model by
        // DefaultActionCellItem.
        style.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    private void styleCaret(ImageStyle style) {
        style.setLayoutGravity(Gravity.CENTER_VERTICAL);
        style.setPaddingLeft(AppTheme.getDefaultSpacing());
    }
}
