/*
 * Builds the four styles a total item uses: a white vertical container padded by the theme and at
 * least one default cell high, a sans-serif title style, a factory-default surcharge style and an
 * italic light style for rebates. Each is created in assemble and the getters only hand them out,
 * so they return null until assemble has run.
 */
package com.pelmeria.android.component.common.item.total;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = TotalItemStyle.class)
public class DefaultTotalItemStyle implements TotalItemStyle, ComponentAssembly {
    private  LinearLayoutStyle _containerStyle;
    private  SimpleKeyValueStyle _titleStyle;
    private  SimpleKeyValueStyle _surchargeStyle;
    private  SimpleKeyValueStyle _rebateStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public SimpleKeyValueStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public SimpleKeyValueStyle getSurchargeStyle() {
        return _surchargeStyle;
    }

    @Override
    public SimpleKeyValueStyle getRebateStyle() {
        return _rebateStyle;
    }


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        assembleContainerStyle(factory);
        assembleTitleStyle(factory);
        assembleSurchargeStyle(factory);
        assembleRebateStyle(factory);
    }

    /**
     * Key and value share one italic light typeface, so rebate rows differ from surcharge rows in
     * both columns.
     */
    private void assembleRebateStyle(ComponentFactory factory) {
        _rebateStyle = factory.create(SimpleKeyValueStyle.class);
        Typeface typeface = Typeface.create("sans-serif-light", Typeface.ITALIC);
        _rebateStyle.getKeyStyle().setTypeface(typeface);
        _rebateStyle.getValueStyle().setTypeface(typeface);
    }

    /**
     * Left at the factory defaults; changing it restyles every non-rebate detail row.
     */
    private void assembleSurchargeStyle(ComponentFactory factory) {
        _surchargeStyle = factory.create(SimpleKeyValueStyle.class);
    }

    /**
     * Only the font family is set; everything else keeps the factory defaults.
     */
    private void assembleTitleStyle(ComponentFactory factory) {
        _titleStyle = factory.create(SimpleKeyValueStyle.class);
        _titleStyle.getKeyStyle().setFontFamily("sans-serif");
        _titleStyle.getValueStyle().setFontFamily("sans-serif");
    }

    private void assembleContainerStyle(ComponentFactory factory) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setBackgroundColor(Color.WHITE);
        // Vertical, so the title sits above the detail lines.
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setWidth(-1.0F); // match parent
        // The theme minimum keeps a total with no detail rows as tall as a default cell.
        _containerStyle.setMinHeight(AppTheme.getDefaultMinimalCellHeight());
        // Both flags combine, so the rows are centred horizontally and vertically inside the
        // container.
        _containerStyle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The same theme padding that the text page view uses is copied side by side.
        Padding padding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(padding.top);
        _containerStyle.setPaddingRight(padding.right);
        _containerStyle.setPaddingBottom(padding.bottom);
        _containerStyle.setPaddingLeft(padding.left);
    }
}
