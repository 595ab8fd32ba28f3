/*
 * Renders a price summary as a vertical list of key/value rows: a title row for the model's total,
 * then one row per detail entry. assemble builds the container, the title row and the style once.
 * setModel trims the container back to the title row and appends fresh rows. So assemble must run
 * before setModel and getView.
 */
package com.pelmeria.android.component.common.item.total;

import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TotalItem.class)
public class DefaultTotalItem implements TotalItem, ComponentAssembly {
    /**
     * Injected factory used for the per-entry rows created in setModel. It is separate from the
     * factory passed to assemble.
     */
    @Inject
    private ComponentFactory _factory;
    private SimpleKeyValueUI _titleUi;
    private LinearLayoutUI _container;
    private TotalItemStyle _style;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(TotalModel model) {
        // Keep the title line, drop all detail lines of the previous model
        _container.removeElements(1, _container.getChildCount() - 1);
        _titleUi.setKey(model.total.label);
        _titleUi.setValue(model.total.price);
        for (TotalModelEntry entry : model.details) {
            createLine(entry);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);
        _titleUi = factory.create(SimpleKeyValueUI.class);
        _container.addElement(_titleUi);
        setStyle(factory.create(TotalItemStyle.class));
    }

    private void setStyle(TotalItemStyle style) {
        _style = style;
        _container.applyStyle(style.getContainerStyle());
        _titleUi.applyStyle(style.getTitleStyle());
    }


    private void createLine(TotalModelEntry entry) {
        SimpleKeyValueUI otherUi = _factory.create(SimpleKeyValueUI.class);
        _container.addElement(otherUi);
        otherUi.setKey(entry.label);
        otherUi.setValue(entry.price);
        // Rebate entries get the rebate style; every other entry, including those built with the
        // two-argument constructor, gets the surcharge style.
        if (entry.isRebate) {
            otherUi.applyStyle(_style.getRebateStyle());
        } else {
            otherUi.applyStyle(_style.getSurchargeStyle());
        }
    }


}
