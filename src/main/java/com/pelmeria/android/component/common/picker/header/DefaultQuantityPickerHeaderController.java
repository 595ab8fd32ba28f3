/*
 * Builds the quantity picker header: a vertical layout holding a remark slot, a price component, a
 * divider and a price summary, wrapped in a scroll container that getHeader returns. After
 * setModel, the header listens to that model and, on each change notification, pushes the model,
 * its price and its display unit into the summary and price controllers. Quantities go only to the
 * summary controller. Subclasses can supply a different summary controller through
 * createPriceSummaryController. assemble must run first, since it creates every field the other
 * methods touch.
 */
package com.pelmeria.android.component.common.picker.header;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.picker.header.pricesummary.QuantityPickerPriceSummaryController;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = QuantityPickerHeaderController.class)
public class DefaultQuantityPickerHeaderController implements QuantityPickerHeaderController, ComponentAssembly, QuantityPickerModelListener {

    protected LinearLayoutUI _layoutUI;

    /**
     * Kept so applyStyle can set a new background on it and re-apply it; width and vertical
     * orientation are set once in assemble.
     */
    private LinearLayoutStyle _layoutStyle;

    private QuantityPickerPriceController _priceController;

    private QuantityPickerPriceSummaryController _priceSummaryController;

    private QuantityPickerModel _quantityPickerModel;

    private ScrollUI _scrollUI;

    private LinearLayoutUI _remarkItemLayoutUI;

    private ViewUI _remarkItemDivider;

    @Override
    public ComponentUI getHeader() {
        return _scrollUI;
    }

    @Override
    public void applyStyle(QuantityPickerHeaderStyle style) {
        // Container
        _layoutStyle.setBackgroundDrawable(style.getBackground());
        _layoutUI.applyStyle(_layoutStyle);
    }

    @Override
    public void setRemarkItem(ComponentUI remarkItem) {

        // A null remark clears the slot; removeAllElements runs either way, so calling with item A
        // and then with null leaves neither A nor its divider.
        boolean enabled = remarkItem != null;
        // Clear
        _remarkItemLayoutUI.removeAllElements();
        if (enabled) {
            // Add
            _remarkItemLayoutUI.addElement(remarkItem);
            // The divider is added only together with a remark, so an empty slot shows no divider.
            _remarkItemLayoutUI.addElement(_remarkItemDivider);

            // Set wrap + fill
            View remarkItemView = remarkItem.getRoot();
            // The item's own layout params are overridden after it is placed in the slot, forcing
            // full width and content height.
            ViewGroup.LayoutParams layoutParams = remarkItemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            remarkItemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {

        _layoutUI = componentFactory.create(LinearLayoutUI.class);

        // Remark
        _remarkItemLayoutUI = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle remarkLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
        remarkLayoutStyle.setWidth(-1.f);
        remarkLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        _remarkItemLayoutUI.applyStyle(remarkLayoutStyle);
        _remarkItemDivider = componentFactory.create(ViewUI.class);
        // Elements are added top to bottom in call order, so the remark sits above the price,
        // divider and summary.
        _layoutUI.addElement(_remarkItemLayoutUI);

        // Price
        _priceController = componentFactory.create(QuantityPickerPriceController.class);
        _layoutUI.addElement(_priceController.getComponent());

        // Price divider
        ViewUI divider = componentFactory.create(ViewUI.class);
        _layoutUI.addElement(divider);

        // Price summary
        _priceSummaryController = createPriceSummaryController(componentFactory);
        _layoutUI.addElement(_priceSummaryController.getPriceSummary());

        // Layout style
        _layoutStyle = componentFactory.create(LinearLayoutStyle.class);
        _layoutStyle.setWidth(-1.f);
        _layoutStyle.setOrientation(LinearLayout.VERTICAL);

        // Scroll
        _scrollUI = assembleScrollUI(componentFactory);
        _scrollUI.addComponent(_layoutUI);

        // Apply default style
        QuantityPickerHeaderStyle style = componentFactory.create(QuantityPickerHeaderStyle.class);
        applyStyle(style);
    }

    @Override
    public void setQuantity(int quantity) {
        // Forward
        _priceSummaryController.setQuantity(quantity);
    }

    @Override
    public void setModel(QuantityPickerModel model) {
        // Passing the same model again does nothing, so the listener is not registered twice; the
        // previous model's listener is removed so only the current model drives updates.
        if (_quantityPickerModel != model) {
            if (_quantityPickerModel != null) {
                _quantityPickerModel.removeQuantityPickerModelListener(this);
            }
            _quantityPickerModel = model;
            model.addQuantityPickerModelListener(this);
        }
    }

    // **********************************************
    // * QuantityPickerModelListener

    @Override
    public void onQuantityPickerModelChanged(QuantityPickerModel model) {
        // Update price summary and price
        _priceSummaryController.setQuantityPickerModel(model);
        _priceController.setPrice(model.getPrice());
        _priceController.setPriceDisplayUnit(model.getPriceDisplayUnit());
    }

    // **********************************************
    // * Helpers

    protected QuantityPickerPriceSummaryController createPriceSummaryController(ComponentFactory componentFactory) {
        // The returned controller's getPriceSummary result is what assemble places in the layout.
        return componentFactory.create(QuantityPickerPriceSummaryController.class);
    }

    private ScrollUI assembleScrollUI(ComponentFactory componentFactory) {
        ScrollStyle scrollStyle = componentFactory.create(ScrollStyle.class);

        // The weighted axis follows orientation: portrait gets width -1 and height 0, otherwise
        // the two are swapped, each with weight 1.
        if (isPortrait()) {
            scrollStyle.setWidth(-1.f);
            scrollStyle.setHeight(0.f);
        } else {
            scrollStyle.setWidth(0.f);
            scrollStyle.setHeight(-1.f);
        }
        scrollStyle.setWeight(1.f);

        ScrollUI scrollUI = componentFactory.create(ScrollUI.class);
        scrollUI.applyStyle(scrollStyle);

        return scrollUI;
    }

    private boolean isPortrait() {
        // Tablets always count as portrait; otherwise the orientation is read from the system
        // resources' configuration.
        return App.getInstance().isTablet() || Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
