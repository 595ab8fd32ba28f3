package com.pelmeria.sonepar.ca.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.articledetail.price.LabeledSimplePriceView;
import com.pelmeria.android.component.catalog.tableviewcells.price.DefaultSimplePriceController;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/* appends the priceDisplayUnit to the price unless used inside a labeled price view */
@Product(path = "commerce/wholesale/ca", productId = SimplePriceController.class)
public class SOCASimplePriceController extends DefaultSimplePriceController {

    /**
     * Price display unit.
     */
    private Unit _priceDisplayUnit;

    /**
     * Whether price display unit should be appended.
     */
    private boolean _appendPriceDisplayUnit;

    /**
     * The flag is reset to true on every assembly, so only assembly under a LabeledSimplePriceView
     * disables the suffix. The check must run before super.assemble.
     */
    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {

        // Get whether we are a child of a labeled price view
        _appendPriceDisplayUnit = true;

        if (assemblyContext.isChildOf(LabeledSimplePriceView.class)) {
            _appendPriceDisplayUnit = false;
        }

        super.assemble(componentFactory, assemblyContext);
    }


    @Override
    public String getFormattedPrice() {
        // Example: base "12.50" with unit name "ea" gives "12.50 / ea". With no unit, or inside a
        // labeled view, the base text is returned unchanged.
        String fmtPrice = super.getFormattedPrice();

        if (_priceDisplayUnit != null && _appendPriceDisplayUnit) {
            fmtPrice += " / " + _priceDisplayUnit.getName();
        }

        return fmtPrice;
    }

    /**
     * Keeps a local copy because getFormattedPrice reads it here. The call is still passed to
     * super so the base controller can react, for example by redrawing.
     */
    @Override
    public void setPriceDisplayUnit(Unit priceDisplayUnit) {
        _priceDisplayUnit = priceDisplayUnit;
        super.setPriceDisplayUnit(priceDisplayUnit);
    }
}
