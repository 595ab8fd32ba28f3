/*
 * Builds a vertical cell with a title above a body text. assemble creates the layout and both text
 * views, adds them in title-then-text order and applies a factory-made default style. setModel
 * then fills in the texts and reapplies either the model's own style or the one kept in _style, so
 * assemble has to run before setModel or applyStyle.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of TextCellItem
 * This item can display a title and a text
 */
@Product(path = "commerce",
        productId = TextCellItem.class)
public class DefaultTextCellItem implements TextCellItem, ComponentAssembly {

    private LinearLayoutUI _container;
    private TextUI _title;
    private TextUI _text;

    private TextCellItemStyle _style;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _container = componentFactory.create(LinearLayoutUI.class);
        _title = componentFactory.create(TextUI.class);
        _text = componentFactory.create(TextUI.class);

        _container.addElement(_title);
        _container.addElement(_text);

        // Stores the default style in _style, which setModel falls back on when a model carries no
        // style.
        applyStyle(componentFactory.create(TextCellItemStyle.class));
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(TextCellItemModel model) {
        updateText(_title, model.title);
        updateText(_text, model.text);

        // a style on the model replaces the current one
        if (model.itemStyle != null) {
            _style = model.itemStyle;
        }
        // This runs even when the model brings no style, so the kept style is pushed to all three
        // views again.
        applyStyle(_style);
    }

    @Override
    public void applyStyle(TextCellItemStyle style) {
        _style = style;
        _container.applyStyle(style.getContainerStyle());

        _title.applyStyle(_style.getTitleStyle());
        _text.applyStyle(_style.getTextStyle());
    }

    /**
     * Null and empty strings both count as no text and hide the view with GONE, so it takes no
     * space; a model with only a title shows a single line.
     */
    private void updateText(TextUI textUI, String text) {
        boolean hasText = !TextUtils.isEmpty(text);
        textUI.setText(text);
        textUI.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
