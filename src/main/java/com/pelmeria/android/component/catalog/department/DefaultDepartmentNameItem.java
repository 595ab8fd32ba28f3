/*
 * Renders a department name as a single list item. assemble inflates the title layout with the
 * injected context and styles its text view, and setModel writes the model's name into that text
 * view. assemble must run before getView or setModel are used.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = DepartmentNameItem.class)
public class DefaultDepartmentNameItem implements DepartmentNameItem, ComponentAssembly {

    @Inject
    private Context _context;

    private View _view;
    private TextView _textView;

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(DepartmentNameItemModel model) {
        _textView.setText(model.name);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Inflated without a parent, so getView returns the layout's own root.
        _view = LayoutInflater.from(_context).inflate(R.layout.list_item_article_detail_title, null);
        _textView = _view.findViewById(R.id.text);
        // The layout's text style is overridden, first with the platform's medium text appearance
        // and then with the bold default typeface.
        _textView.setTextAppearance(_context, android.R.style.TextAppearance_Medium);
        _textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
