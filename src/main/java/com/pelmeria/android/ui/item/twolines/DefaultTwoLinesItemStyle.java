/*
 * Builds the default look of a two-line list row as a set of sub-styles: one for the row
 * container, one for the leading icon, one for the text column, one each for the primary and
 * secondary text, and one for the trailing widget image. assemble creates each sub-style through
 * the component factory and sets its defaults, and the getters hand them to
 * DefaultTwoLinesItemUI.applyStyle, which applies each to the matching child. The setters swap in
 * a whole sub-style, so assemble must run before any getter returns a non-null value.
 */
package com.pelmeria.android.ui.item.twolines;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of a TwoLinesItemStyle
 */
@Product(path="commerce", productId=TwoLinesItemStyle.class)
public class DefaultTwoLinesItemStyle implements TwoLinesItemStyle, ComponentAssembly {

    /**
     * Style of the outer row that holds the icon, the text column and the widget.
     */
    private LinearLayoutStyle   _containerStyle;

    private ImageStyle          _iconStyle;
    /**
     * Style of the vertical column that stacks the primary text above the secondary text.
     */
    private LinearLayoutStyle   _textContainerStyle;
    private TextStyle           _primaryTextStyle;
    private TextStyle           _secondaryTextStyle;
    private ImageStyle          _widgetStyle;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        //container settings
        _containerStyle = componentFactory.create(LinearLayoutStyle.class);
        // The row fills the parent's width and is never shorter than the theme's minimal cell
        // height, even when only one line of text is shown.
        _containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        _containerStyle.setPaddingTop(5);
        _containerStyle.setPaddingBottom(5);
        _containerStyle.setPaddingLeft(10);
        _containerStyle.setPaddingRight(10);
        // The ripple is paired with a white background, so the touch feedback shows on a plain
        // white cell.
        _containerStyle.setRippleColor(-2302756);
        _containerStyle.setBackgroundColor(Color.WHITE);

        //icon settings
        _iconStyle = componentFactory.create(ImageStyle.class);
        // The icon gets a fixed square size, centred without scaling and vertically centred in the
        // row, so rows stay aligned whether or not an icon image has loaded.
        _iconStyle.setWidth(48);
        _iconStyle.setHeight(48);
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER);
        _iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _iconStyle.setPaddingRight(5);
        // The tint is black, so the loaded icon and the placeholder are drawn in one colour.
        _iconStyle.setTint(Color.BLACK);

        //group of text styles
        _textContainerStyle = componentFactory.create(LinearLayoutStyle.class);
        // A weight of 1 lets the text column stretch into whatever width the icon and the widget
        // leave free in the row.
        _textContainerStyle.setWeight(1);
        _textContainerStyle.setOrientation(LinearLayout.VERTICAL);
        _textContainerStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        // The two texts come from separate style products, and only the secondary line gets a line
        // limit: at most 2 lines.
        _primaryTextStyle = componentFactory.create(PrimaryTextStyle.class);
        _secondaryTextStyle = componentFactory.create(SecondaryTextStyle.class);
        _secondaryTextStyle.setMaxLines(2);

        //widget style
        _widgetStyle = componentFactory.create(ImageStyle.class);
        // The widget gets only left padding, to keep it apart from the text, and vertical
        // centring; unlike the icon, it has no fixed size.
        _widgetStyle.setPaddingLeft(5);
        _widgetStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Returns whatever assemble or setContainerStyle last stored, and null before either runs.
     */
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public LinearLayoutStyle getTextContainerStyle() {
        return _textContainerStyle;
    }

    @Override
    public TextStyle getPrimaryTextStyle() {
        return _primaryTextStyle;
    }

    @Override
    public TextStyle getSecondaryTextStyle() {
        return _secondaryTextStyle;
    }

    @Override
    public ImageStyle getWidgetStyle() {
        return _widgetStyle;
    }

    /**
     * Replaces the sub-style reference without a null check; a null here reaches the container's
     * applyStyle on the next DefaultTwoLinesItemUI.applyStyle call.
     */
    @Override
    public void setContainerStyle(LinearLayoutStyle containerStyle) {
        _containerStyle = containerStyle;
    }

    @Override
    public void setIconStyle(ImageStyle iconStyle) {
        _iconStyle = iconStyle;
    }

    @Override
    public void setTextContainerStyle(LinearLayoutStyle textContainerStyle) {
        _textContainerStyle = textContainerStyle;
    }

    @Override
    public void setPrimaryTextStyle(TextStyle primaryTextStyle) {
        _primaryTextStyle = primaryTextStyle;
    }

    @Override
    public void setSecondaryTextStyle(TextStyle secondaryTextStyle) {
        _secondaryTextStyle = secondaryTextStyle;
    }

    @Override
    public void setWidgetStyle(ImageStyle widgetStyle) {
        _widgetStyle = widgetStyle;
    }
}
