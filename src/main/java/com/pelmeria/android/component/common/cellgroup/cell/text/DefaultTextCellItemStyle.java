/*
 * Supplies the default look of a text cell: a white, full-width vertical container with the
 * theme's default padding, a primary text style for the title, and a secondary text style for the
 * body text. The body text has no line limit and theme spacing above it. All three styles are
 * created through the component factory in assemble, so the getters return null until assemble has
 * run.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default Text Cell Item Style with two subviews: title and text
 */
@Product(path = "commerce",
         productId = TextCellItemStyle.class)
public class DefaultTextCellItemStyle implements TextCellItemStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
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
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        this._containerStyle = componentFactory.create(LinearLayoutStyle.class);
        styleContainer(_containerStyle);

        // The title keeps the primary text style exactly as the factory builds it; only the
        // container and the body text are adjusted here.
        _titleStyle = componentFactory.create(PrimaryTextStyle.class);

        _textStyle = componentFactory.create(SecondaryTextStyle.class);
        styleText(_textStyle);
    }

    /**
     * Sets orientation, colour and width before padding; nothing else in this class touches the
     * container style afterwards.
     */
    private void styleContainer(LinearLayoutStyle style) {
        style.setOrientation(LinearLayout.VERTICAL);
        style.setBackgroundColor(Color.WHITE);
        // MATCH_PARENT makes the cell span the full width of its parent.
        style.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);

        // use the default padding of the theme
        Padding paddingSpacing = AppTheme.getDefaultPadding();
        // Each side is copied separately from the theme's Padding, in top, right, bottom, left
        // order.
        style.setPaddingTop(paddingSpacing.top);
        style.setPaddingRight(paddingSpacing.right);
        style.setPaddingBottom(paddingSpacing.bottom);
        style.setPaddingLeft(paddingSpacing.left);
    }

    /**
     * Style the text to have no line limit and the default spacing on top
     * @param style to apply the style to
     */
    private void styleText(TextStyle style) {
        // Integer.MAX_VALUE as the line limit lets long body text wrap over as many lines as it
        // needs.
        style.setMaxLines(Integer.MAX_VALUE);
        style.setPaddingTop(AppTheme.getDefaultSpacing());
    }
}
