/*
 * List item that renders one warehouse's reel quantity entries as a white, padded vertical stack
 * of rows. assemble builds and styles the container once. Each setModel call rebuilds the rows
 * from the model's entries, creating a fresh ReelQuantityEntryUI per entry through the injected
 * factory. With an empty entry list, the container is left with no rows.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.entry;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.sonepar.ca.resources.ReelQuantityEntry;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/wholesale/ca", productId = ReelQuantityEntriesItem.class)
public class DefaultReelQuantityEntriesItem implements ReelQuantityEntriesItem, ComponentAssembly {

    private LinearLayoutUI _container;

    /**
     * Injected rather than taken from assemble, because rows are created later, on every setModel.
     */
    @Inject
    private ComponentFactory _factory;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(ReelQuantityEntryItemModel model) {
        // Clears rows from any earlier model, so rebinding replaces rows rather than appending to
        // them.
        _container.removeAllElements();
        for (ReelQuantityEntry entry : model.entries) {
            // One new row component per entry. Rows are not reused between setModel calls.
            ReelQuantityEntryUI entryUi = _factory.create(ReelQuantityEntryUI.class);
            _container.addElement(entryUi);
            entryUi.setEntry(entry);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // setModel depends on _container, so assemble must run before any model is bound.
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setBackgroundColor(Color.WHITE);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setPadding(AppTheme.getDefaultPadding());
        _container.applyStyle(style);
    }

}
