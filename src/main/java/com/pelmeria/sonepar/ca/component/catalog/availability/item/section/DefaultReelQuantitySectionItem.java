/*
 * Warehouse section header in the reel quantity list. It shows the warehouse's name in a styled
 * frame. setModel starts a warehouse load for the model's id and observes it. The title changes
 * only when onWarehouseUpdated delivers a warehouse, so it keeps its previous text until then.
 * Only one warehouse is observed at a time.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.section;

import android.view.View;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.shop.warehouse.WarehouseObserver;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = ReelQuantitySectionItem.class)
public class DefaultReelQuantitySectionItem extends ComponentUIBase implements ReelQuantitySectionItem, ComponentAssembly, WarehouseObserver{

    /**
     * The warehouse currently observed. It is null until the first setModel.
     */
    private Warehouse.Observable _observable;

    private FrameLayoutUI _container;
    private TextUI _titleUi;

    @Override
    public View getView() {
        return getRoot();
    }

    @Override
    public void setModel(ReelQuantitySectionModel model) {
        // Detaches from the previous warehouse when the header is rebound. Otherwise a late update
        // for the old warehouse could overwrite the new title.
        if (null != _observable) {
            _observable.removeObserver(this);
        }
        _observable = Warehouse.load(model.warehouseId);
        _observable.addObserver(this, true);
    }

    @Override
    public void applyStyle(SectionHeaderItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _titleUi.applyStyle(style.getTitleStyle());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(FrameLayoutUI.class);
        setRoot(_container.getRoot());

        _titleUi = factory.create(TextUI.class);
        _container.addChild(_titleUi);

        // The root is disabled so the header does not act as an enabled view.
        getRoot().setEnabled(false);

        // Applies the default header style at assembly. A later applyStyle call can replace it.
        applyStyle(factory.create(SectionHeaderItemStyle.class));
    }

    @Override
    public void onWarehouseUpdated(Warehouse warehouse) {
        _titleUi.setText(warehouse.getName());
    }

}
