/*
 * Renders one key-value row. assemble builds a white horizontal container holding a key text and a
 * value text, and setModel then fills both from a KeyValueItemModel. The factory must run assemble
 * before getView or setModel, because the container and both text fields are null until then.
 */
package com.pelmeria.sonepar.ca.quote.detail;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = KeyValueItem.class)
public class DefaultKeyValueItem implements KeyValueItem, ComponentAssembly {

    private LinearLayoutUI _container;
    private TextUI _keyUI;
    private TextUI _valueUI;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(KeyValueItemModel model) {
        _keyUI.setText(model.key);
        _valueUI.setText(model.value);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle rootStyle = factory.create(LinearLayoutStyle.class);
        // The theme's default padding is copied onto the row one side at a time.
        Padding padding = AppTheme.getDefaultPadding();
        rootStyle.setPaddingTop(padding.top);
        rootStyle.setPaddingBottom(padding.bottom);
        rootStyle.setPaddingLeft(padding.left);
        rootStyle.setPaddingRight(padding.right);
        rootStyle.setBackgroundColor(Color.WHITE);
        rootStyle.setHeight(LayoutParams.WRAP_CONTENT);
        rootStyle.setOrientation(LinearLayout.HORIZONTAL);
        rootStyle.setWidth(LayoutParams.MATCH_PARENT);
        rootStyle.setMinHeight(32.0F);
        rootStyle.setGravity(Gravity.CENTER_VERTICAL);
        _container.applyStyle(rootStyle);
        // Android fires no click listeners on a disabled view, so the row is for display only.
        _container.getRoot().setEnabled(false);

        _keyUI = factory.create(TextUI.class);
        // The key is added before the value, so it sits on the left of the horizontal row.
        _container.addElement(_keyUI);

        _valueUI = factory.create(TextUI.class);
        _container.addElement(_valueUI);

        // The key uses the primary text style, left aligned, with the default spacing as right
        // padding to keep it apart from the value.
        TextStyle keyStyle = factory.create(PrimaryTextStyle.class);
        keyStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        keyStyle.setGravity(Gravity.LEFT);
        keyStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        _keyUI.applyStyle(keyStyle);

        TextStyle valueStyle = factory.create(SecondaryTextStyle.class);
        valueStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        valueStyle.setGravity(Gravity.RIGHT);
        // The value may wrap to any number of lines, takes the width left after the key and is
        // right aligned, so a long value makes the row taller instead of being cut off.
        valueStyle.setMaxLines(Integer.MAX_VALUE);
        valueStyle.setWidth(LayoutParams.MATCH_PARENT);
        _valueUI.applyStyle(valueStyle);
    }
}
