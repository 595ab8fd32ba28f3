/*
 * Adapts a SimplePriceController to the SimplePriceView contract, so the component factory can
 * supply it under the commerce path. assemble creates the controller and makes the controller's
 * root view this component's root. setPrice and setPriceDisplayUnit then pass their arguments
 * unchanged to that controller, so assemble must run before either setter.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SimplePriceView.class)
public class DefaultSimplePriceView extends ComponentUIBase implements SimplePriceView, ComponentAssembly {

    private SimplePriceController _priceController;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _priceController = factory.create(SimplePriceController.class);
        // The controller's getRoot returns a component, and that component's own getRoot yields
        // the view set here as this component's root.
        setRoot(_priceController.getRoot().getRoot());
    }

    @Override
    public void setPrice(Price.Observable price) {
        _priceController.setPrice(price);
    }


    @Override
    public void setPriceDisplayUnit(Unit unit) {
        _priceController.setPriceDisplayUnit(unit);
    }
}
