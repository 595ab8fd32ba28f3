/*
 * Builds a vertical layout that holds a labeled net scale-price view and a labeled gross
 * scale-price view. Both views and their styles go to a NetAndGrossPriceViewController, which
 * receives prices and the best-price-only flag. The unit name appears on at most one of the two
 * views. It goes on the net view when the controller reports that the net price is displayed, and
 * on the gross view otherwise, and only while showPriceUnit is on. assemble must run first,
 * because every other method uses the fields it sets.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Objects;

@Product(productId = CombinedScalePriceController.class, path = "commerce")
public class DefaultCombinedScalePriceController implements CombinedScalePriceController {

    private LinearLayoutUI _layoutUI;
    private LabeledScalePriceView _netPriceView;
    private LabeledScalePriceView _grossPriceView;
    private NetAndGrossPriceViewController _priceViewController;
    private Unit _unit;
    /**
     * Starts true, so a unit set before any showPriceUnit call is shown.
     */
    private boolean _showPriceUnit = true;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = factory.create(LinearLayoutUI.class);

        _netPriceView = factory.create(LabeledScalePriceView.class);
        _netPriceView.setLabel(R.string.price_net);
        _layoutUI.addElement(_netPriceView);

        _grossPriceView = factory.create(LabeledScalePriceView.class);
        _grossPriceView.setLabel(R.string.price_gross);
        _layoutUI.addElement(_grossPriceView);

        LinearLayoutStyle layoutUiStyle = factory.create(LinearLayoutStyle.class);
        layoutUiStyle.setWidth(LayoutParams.MATCH_PARENT);
        layoutUiStyle.setHeight(LayoutParams.MATCH_PARENT);
        layoutUiStyle.setOrientation(LinearLayout.VERTICAL);
        _layoutUI.applyStyle(layoutUiStyle);

        // Each view gets its own style object from the factory, and both use a vertical container
        // orientation.
        LabeledPriceViewStyle grossPriceViewStyle = createLabeledPriceViewStyle(factory);
        LabeledPriceViewStyle netPriceViewStyle = createLabeledPriceViewStyle(factory);

        _priceViewController = new NetAndGrossPriceViewController(_grossPriceView, grossPriceViewStyle, _netPriceView, netPriceViewStyle);
        _priceViewController.setBothPricesVisibleSpacing(AppTheme.getDefaultSpacing());
    }

    private LabeledPriceViewStyle createLabeledPriceViewStyle(ComponentFactory factory) {
        LabeledPriceViewStyle style = factory.create(LabeledPriceViewStyle.class);
        style.getContainerStyle().setOrientation(LinearLayout.VERTICAL);
        return style;
    }

    @Override
    public ComponentUI getComponent() {
        return _layoutUI;
    }

    @Override
    public void setPrice(GrossNetPrice grossNetPrice) {
        _priceViewController.setPrice(grossNetPrice);
        // The unit placement is recomputed after a new price, because shouldDisplayNetPrice is
        // read from the controller's state after that price is set.
        updateUnit();
    }

    @Override
    public void setPriceDisplayUnit(Unit unit) {
        // An unchanged unit, including null followed by null, skips the update.
        if (!Objects.equals(_unit, unit)) {
            _unit = unit;
            updateUnit();
        }
    }

    /**
     * Example: with _showPriceUnit true and the net price displayed, the net view gets showUnit
     * true and the gross view gets false. With _showPriceUnit false, both views get false. Both
     * views still receive the unit itself, which they pass on to their entry lines.
     */
    private void updateUnit() {
        boolean showNetPrice = _priceViewController.shouldDisplayNetPrice();
        _netPriceView.setPriceDisplayUnit(_unit, _showPriceUnit && showNetPrice);
        _grossPriceView.setPriceDisplayUnit(_unit, _showPriceUnit && !showNetPrice);
    }

    @Override
    public void showBestPriceOnly(boolean showBestOnly) {
        _priceViewController.showBestPriceOnly(showBestOnly);
    }

    @Override
    public void showPriceUnit(boolean show) {
        // Views are updated only when the flag actually changes.
        if (_showPriceUnit != show) {
            _showPriceUnit = show;
            updateUnit();
        }
    }
}
