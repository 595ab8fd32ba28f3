/*
 * Displays a label followed by a SimplePriceView in one linear layout, and forwards price and unit
 * straight to that price view. assemble creates both children, makes the layout's view this
 * component's root, and applies a default LabeledPriceViewStyle. The unit style is not used here.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = LabeledSimplePriceView.class, path = "commerce")
public class DefaultLabeledSimplePriceView extends ComponentUIBase implements LabeledSimplePriceView, ComponentAssembly {

    private LinearLayoutUI _layoutUI;
    private TextUI _labelUI;
    private SimplePriceView _priceView;

    @Override
    public void setLabel(String label) {
        _labelUI.setText(label);
    }

    @Override
    public void setLabel(int resourceId) {
        _labelUI.setText(resourceId);
    }

    @Override
    public void applyStyle(LabeledPriceViewStyle style) {
        _layoutUI.applyStyle(style.getContainerStyle());
        _labelUI.applyStyle(style.getLabelStyle());
    }

    @Override
    public void setPrice(Price.Observable grossPrice) {
        _priceView.setPrice(grossPrice);
    }

    @Override
    public void setPriceDisplayUnit(Unit priceDisplayUnit) {
        _priceView.setPriceDisplayUnit(priceDisplayUnit);
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = factory.create(LinearLayoutUI.class);
        // Registers the layout's view as this component's root through ComponentUIBase.
        setRoot(_layoutUI.getRoot());

        _labelUI = factory.create(TextUI.class);
        _layoutUI.addElement(_labelUI);

        _priceView = factory.create(SimplePriceView.class);
        _layoutUI.addElement(_priceView);

        LabeledPriceViewStyle style = factory.create(LabeledPriceViewStyle.class);
        // Applies the container width and the label's width and weight. Orientation stays at the
        // layout's default.
        applyStyle(style);
    }
}
