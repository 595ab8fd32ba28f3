/*
 * Binds a `TwoLinesItemModel` to a `TwoLinesItemUI` that is created in `assemble`, so `assemble`
 * must run before `getView` or `setModel`. A row whose model carries no events gets its widget
 * hidden and its root view disabled.
 */
package com.pelmeria.android.component.account.item;

import android.view.View;

import com.pelmeria.android.ui.item.twolines.TwoLinesItemUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = TwoLinesItem.class)
public class DefaultTwoLinesItem implements TwoLinesItem, ComponentAssembly {

    private TwoLinesItemUI _ui;

    @Override
    public View getView() {
        return _ui.getRoot();
    }

    @Override
    public void setModel(final TwoLinesItemModel item) {
        _ui.setPrimaryText(item.title);
        _ui.setSecondaryText(item.subtitle);
        _ui.setPlaceholder(item.iconId);
        // Only rows that carry an event look and act tappable, and the enabled state is re-derived
        // on every bind.
        final boolean hasEvent = item.hasEvents();
        _ui.hideWidget(!hasEvent);
        _ui.getRoot().setEnabled(hasEvent);
    }

    @Override
    public void assemble(final ComponentFactory factory, final AssemblyContext context) {
        _ui = factory.create(TwoLinesItemUI.class);
    }

}
