/*
 * Supplies default styling for the key/value cell once assemble has run; before that, every getter
 * returns null. The container is a white, full-width vertical layout with the theme's default
 * padding. The title keeps the primary text defaults. Key and value are secondary text with zero
 * width and equal weight, so they split each row in half and wrap without a line limit. Spacing
 * starts at the theme default and is the only value that can be changed afterwards, through
 * setSpacing.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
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

@Product(path="commerce", productId=KeyValuesCellItemStyle.class)
public class DefaultKeyValuesCellItemStyle implements KeyValuesCellItemStyle, ComponentAssembly {
    
    private LinearLayoutStyle _gridLayoutStyle;
    private TextStyle _titleStyle;
    private TextStyle _keyStyle;
    private TextStyle _valueStyle;
    /**
     * Gap between the title and the first row; the item converts it with dpToPixel.
     */
    private float _spacing;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _gridLayoutStyle;
    }
    
    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public TextStyle getKeyStyle() {
        return _keyStyle;
    }

    @Override
    public TextStyle getValueStyle() {
        return _valueStyle;
    }

    @Override
    public float getSpacing() {
        return _spacing;
    }

    @Override
    public void setSpacing(float spacing) {
        this._spacing = spacing;
    }


    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _gridLayoutStyle = factory.create(LinearLayoutStyle.class);
        styleContainer(_gridLayoutStyle);

        _titleStyle = factory.create(PrimaryTextStyle.class);
        styleTitle(_titleStyle);

        _keyStyle = factory.create(SecondaryTextStyle.class);
        styleKey(_keyStyle);

        _valueStyle = factory.create(SecondaryTextStyle.class);
        styleValue(_valueStyle);

        _spacing = AppTheme.getDefaultSpacing();
    }

    private void styleContainer(LinearLayoutStyle style) {
        style.setBackgroundColor(Color.WHITE);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(LayoutParams.MATCH_PARENT);
        Padding padding = AppTheme.getDefaultPadding();
        style.setPaddingTop(padding.top);
        style.setPaddingRight(padding.right);
        style.setPaddingBottom(padding.bottom);
        style.setPaddingLeft(padding.left);
    }

    /**
     * Left empty, so the title uses the defaults of the PrimaryTextStyle the factory created.
     */
    private void styleTitle(TextStyle style) {

    }

    private void styleKey(TextStyle style) {
        // Keeps the key's text from running into the value column.
        style.setPaddingRight(AppTheme.getDefaultSpacing());
        style.setGravity(Gravity.LEFT);
        style.setMaxLines(Integer.MAX_VALUE);
        // Zero width plus weight 1 on both key and value gives each half of the row.
        style.setWidth(0);
        style.setWeight(1.0f);
    }

    private void styleValue(TextStyle style) {
        style.setGravity(Gravity.LEFT);
        style.setMaxLines(Integer.MAX_VALUE);
        // A value width of 0 is what makes DefaultKeyValuesCellItem watch key size changes and
        // re-pad the value.
        style.setWidth(0);
        style.setWeight(1.0f);
    }

}
