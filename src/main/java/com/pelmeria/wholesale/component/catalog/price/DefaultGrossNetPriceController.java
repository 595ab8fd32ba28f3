/*
 * Shows a price that has both a gross and a net part by hosting one combined price controller
 * inside the frame container that PriceProxyController builds. A new price is observed and runs
 * updateView. There the base class decides whether the scale or the simple kind is needed. On a
 * change of kind, updateViewWithNewPriceType swaps in a freshly created controller and reapplies
 * the stored unit and flags, and the price then goes to whichever controller is current. assemble
 * must run before a non-null price is set, because the scale check reads the price visibility that
 * assemble loads.
 */
package com.pelmeria.wholesale.component.catalog.price;

import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.price.CombinedPriceController;
import com.pelmeria.android.component.catalog.articledetail.price.CombinedScalePriceController;
import com.pelmeria.android.component.catalog.articledetail.price.CombinedSimplePriceController;
import com.pelmeria.android.component.common.picker.header.QuantityPickerPriceController;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Objects;

@Product(path = "commerce/wholesale", productId = GrossNetPriceController.class)
public class DefaultGrossNetPriceController extends PriceProxyController implements GrossNetPriceController {

    @Inject
    private ComponentFactory _factory;

    private Price _price;
    private Unit _unit;
    private PriceVisibility _priceVisibility;
    private CombinedPriceController _combinedPriceController;
    /**
     * Set in assemble from the assembly context and read by setupLayoutStyle.
     */
    private boolean _addHorizontalPadding;
    /**
     * Defaults to true, so units show unless a caller turns them off.
     */
    private boolean _showPriceUnit = true;
    private boolean _showBestPriceOnly;

    /**
     * Setting the same instance does nothing. Otherwise the observer moves from the old price to
     * the new one, and updateView runs at once so the view reflects the new price without waiting
     * for a notification. Setting null only detaches and leaves the current display as it is.
     */
    @Override
    public void setPrice(Price price) {
        if(_price == price) {
            return;
        }
        if(_price != null) {
            _price.removeObserver(this);
        }
        _price = price;
        if(_price != null) {
            _price.addObserver(this, false);
            updateView();
        }
    }

    /**
     * The unit is stored even while no combined controller exists; updateViewWithNewPriceType
     * applies it once one is created.
     */
    @Override
    public void setPriceDisplayUnit(Unit unit) {
        if(!Objects.equals(_unit, unit)) {
            _unit = unit;
            updateUnit();
        }
    }

    @Override
    public void showPriceUnit(boolean value) {
        if(_showPriceUnit != value) {
            _showPriceUnit = value;
            updateShowPriceUnit();
        }
    }

    @Override
    public void showBestPriceOnly(boolean value) {
        if(_showBestPriceOnly != value) {
            _showBestPriceOnly = value;
            updateBestPriceOnly();
        }
    }

    @Override
    public ComponentUI getComponent() {
        return getContainer();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Read before super.assemble because the base assemble calls setupLayoutStyle, which needs
        // this flag.
        _addHorizontalPadding = context.isChildOf(QuantityPickerPriceController.class);
        super.assemble(factory, context);
        // Loaded only after the base assemble and needed by hasScalePrice, so hasScalePrice must
        // not run before this point.
        _priceVisibility = App.getInstance().getUser_2().getPriceVisibility();
    }

    @Override
    protected void updateView() {
        super.updateView();
        // The base updateView has built a controller by now, since its stored kind starts as null
        // and the first call always rebuilds. The cast requires every price given to this class to
        // be a GrossNetPrice.
        _combinedPriceController.setPrice((GrossNetPrice) _price);
    }


    /**
     * A part counts only if its kind of price is visible to the user and it is available and a
     * ScalePrice. Example: gross visible, net hidden, gross simple and net scale gives false.
     */
    @Override
    protected boolean hasScalePrice() {
        Price price = _price;
        if(price != null) {
            GrossNetPrice gnPrice = (GrossNetPrice) price;
            if(_priceVisibility.getVisibility().getGrossPricesVisible()) {
                if(isScalePrice(gnPrice.getGrossPrice())) {
                    return true;
                }
            }
            if(_priceVisibility.getVisibility().getNetPricesVisible()) {
                if(isScalePrice(gnPrice.getNetPrice())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void updateViewWithNewPriceType(boolean scale) {
        FrameLayoutUI container = getContainer();
        // The old controller's view is dropped before the new one is added, so the container holds
        // only one price view.
        container.removeAllChildren();
        if(scale) {
            _combinedPriceController = _factory.create(CombinedScalePriceController.class);
        } else {
            _combinedPriceController = _factory.create(CombinedSimplePriceController.class);
        }
        container.addChild(_combinedPriceController.getComponent());
        updateUnit();
        // The show-price-unit flag is reapplied here too, so a new controller matches the stored
        // setting.
        updateShowPriceUnit();
        updateBestPriceOnly();
    }


    @Override
    protected void setupLayoutStyle(FrameLayoutStyle style) {
        style.setWidth(LayoutParams.MATCH_PARENT);
        style.setHeight(LayoutParams.WRAP_CONTENT);
        if(_addHorizontalPadding) {
            // Padding of 12 is added on each side, only when this controller is assembled inside a
            // quantity picker price header.
            style.setPaddingLeft(12);
            style.setPaddingRight(12);
        }
    }

    /**
     * The three update helpers do nothing until a combined controller exists; the stored value is
     * applied later by updateViewWithNewPriceType.
     */
    private void updateUnit() {
        if(_combinedPriceController != null) {
            _combinedPriceController.setPriceDisplayUnit(_unit);
        }
    }

    private void updateBestPriceOnly() {
        if(_combinedPriceController != null) {
            _combinedPriceController.showBestPriceOnly(_showBestPriceOnly);
        }
    }

    private void updateShowPriceUnit() {
        if(_combinedPriceController != null) {
            _combinedPriceController.showPriceUnit(_showPriceUnit);
        }
    }
}
