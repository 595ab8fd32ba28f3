/*
 * Builds a vertical container. Its first row is a header with a fixed price caption and a
 * right-aligned unit text, followed by a labeled net price view and a labeled gross price view
 * driven by a NetAndGrossPriceViewController. Prices and the best-price-only flag go straight to
 * that controller. The unit is shown once in the header and is also passed to both price views.
 * Hiding the unit only hides the header text and leaves the price views untouched. assemble must
 * run before any other call, because the other methods use the fields it fills.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.component.common.picker.header.QuantityPickerPriceController;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Objects;

@Product(productId = CombinedSimplePriceController.class, path = "commerce")
public class DefaultCombinedSimplePriceController implements CombinedSimplePriceController {

    private LinearLayoutUI _layoutUI;
    private LabeledPriceView _netPriceView;
    private LabeledPriceView _grossPriceView;
    private NetAndGrossPriceViewController _priceViewController;
    private TextUI _unitUI;
    private Unit _unit;
    /**
     * Starts true, so the header unit text is visible after assembly.
     */
    private boolean _showPriceUnit = true;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = factory.create(LinearLayoutUI.class);
        // The header is added first so it sits above the price views. Both views must exist before
        // the controller that wraps them is built.
        assembleHeader(factory, context);
        assembleNetPriceView(factory);
        assembleGrossPriceView(factory);
        assembleNetAndGrossPriceViewController(factory);
        // WRAP_CONTENT height lets the container size itself to the header and the two price rows.
        LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
        containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        containerStyle.setHeight(LayoutParams.WRAP_CONTENT);
        containerStyle.setOrientation(LinearLayout.VERTICAL);
        _layoutUI.applyStyle(containerStyle);
    }

    @Override
    public ComponentUI getComponent() {
        return _layoutUI;
    }

    @Override
    public void setPrice(GrossNetPrice grossNetPrice) {
        _priceViewController.setPrice(grossNetPrice);
    }

    @Override
    public void setPriceDisplayUnit(Unit unit) {
        // Only a real change rewrites the header text, re-applies its visibility and forwards the
        // unit to both price views. An equal unit, including null after null, does nothing.
        if (!Objects.equals(_unit, unit)) {
            _unit = unit;
            updateUnitViewText();
            updateUnitViewVisibility();
            _grossPriceView.setPriceDisplayUnit(unit);
            _netPriceView.setPriceDisplayUnit(unit);
        }
    }

    @Override
    public void showBestPriceOnly(boolean showBestOnly) {
        _priceViewController.showBestPriceOnly(showBestOnly);
    }

    @Override
    public void showPriceUnit(boolean show) {
        // There is no equality guard here, so each call re-applies the visibility.
        _showPriceUnit = show;
        updateUnitViewVisibility();
    }

    private void assembleNetPriceView(ComponentFactory factory) {
        _netPriceView = factory.create(LabeledSimplePriceView.class);
        _netPriceView.setLabel(R.string.price_net);
        _layoutUI.addElement(_netPriceView);
    }

    private void assembleGrossPriceView(ComponentFactory factory) {
        _grossPriceView = factory.create(LabeledSimplePriceView.class);
        _grossPriceView.setLabel(R.string.price_gross);
        _layoutUI.addElement(_grossPriceView);
    }

    private void assembleNetAndGrossPriceViewController(ComponentFactory factory) {
        LabeledPriceViewStyle grossPriceViewStyle = factory.create(LabeledPriceViewStyle.class);
        // Both label styles switch to the light font. Their container styles are left as the
        // factory creates them.
        grossPriceViewStyle.getLabelStyle().setFontFamily("sans-serif-light");

        LabeledPriceViewStyle netPriceViewStyle = factory.create(LabeledPriceViewStyle.class);
        netPriceViewStyle.getLabelStyle().setFontFamily("sans-serif-light");

        _priceViewController = new NetAndGrossPriceViewController(_grossPriceView, grossPriceViewStyle, _netPriceView, netPriceViewStyle);
    }

    private void assembleHeader(ComponentFactory factory, AssemblyContext context) {
        LinearLayoutUI header = factory.create(LinearLayoutUI.class);
        TextUI priceUI = factory.create(TextUI.class);
        _unitUI = factory.create(TextUI.class);

        header.addElement(priceUI);
        header.addElement(_unitUI);

        LinearLayoutStyle headerStyle = factory.create(LinearLayoutStyle.class);
        headerStyle.setOrientation(LinearLayout.HORIZONTAL);
        headerStyle.setWidth(LayoutParams.MATCH_PARENT);
        headerStyle.setHeight(LayoutParams.WRAP_CONTENT);
        header.applyStyle(headerStyle);

        priceUI.setText(R.string.price);

        // Inside a QuantityPickerPriceController the header uses the secondary text style instead
        // of the primary one. The caption and the unit text always share the chosen style class.
        Class<? extends TextStyle> style = PrimaryTextStyle.class;
        if (context.isChildOf(QuantityPickerPriceController.class)) {
            style = SecondaryTextStyle.class;
        }

        TextStyle priceUIStyle = factory.create(style);
        // Width 0 with weight 1 makes the caption fill the space that the unit text leaves in the
        // horizontal row.
        priceUIStyle.setWidth(0);
        priceUIStyle.setWeight(1f);

        TextStyle unitUIStyle = factory.create(style);
        unitUIStyle.setWidth(LayoutParams.WRAP_CONTENT);
        unitUIStyle.setGravity(Gravity.RIGHT);

        priceUI.applyStyle(priceUIStyle);
        _unitUI.applyStyle(unitUIStyle);

        _layoutUI.addElement(header);

        // During assembly _unit is still null and _showPriceUnit is true, so the unit text starts
        // empty but visible.
        updateUnitViewText();
        updateUnitViewVisibility();
    }

    /**
     * A null unit clears the text instead of leaving the previous unit's name.
     */
    private void updateUnitViewText() {
        if (_unit != null) {
            _unitUI.setText(_unit.getName());
        } else {
            _unitUI.setText(null);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden unit takes no room and the weighted caption fills
     * the row.
     */
    private void updateUnitViewVisibility() {
        int visibility = _showPriceUnit ? View.VISIBLE : View.GONE;
        _unitUI.setVisibility(visibility);
    }

}
