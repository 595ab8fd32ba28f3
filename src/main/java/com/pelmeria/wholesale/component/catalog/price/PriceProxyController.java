/*
 * Base class for price controllers that host a price view in a frame container and rebuild that
 * view only when the price switches between the scale and simple forms. assemble creates the
 * container, styles it through the subclass's setupLayoutStyle, and registers for price visibility
 * changes, which hide the container when no prices are shown. All price notifications lead to
 * updateView. That method asks the subclass's hasScalePrice and calls updateViewWithNewPriceType
 * only when the answer changes.
 */
package com.pelmeria.wholesale.component.catalog.price;

import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.Objects;

public abstract class PriceProxyController implements PriceObserver, PriceVisibilityListener, ComponentAssembly {

    private Price _price;
    private FrameLayoutUI _layoutUI;

    /**
     * Null until the first updateView, so the first call always rebuilds. Null to false rebuilds,
     * false to false does nothing, and false to true rebuilds again.
     */
    private Boolean _hasScalePrice;

    @Override
    public void onPriceUnavailable(Ident32 ident, int errorCode, int status) {
        updateView();
    }

    @Override
    public void onPriceUpdated(Price price) {
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility visibility) {
        // Any value other than NoPrices shows the container; this requires assemble to have
        // created it.
        if(visibility.getVisibility() != PriceVisibilityValue.NoPrices) {
            _layoutUI.setVisibility(View.VISIBLE);
        } else {
            _layoutUI.setVisibility(View.GONE);
        }
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle style = factory.create(FrameLayoutStyle.class);
        setupLayoutStyle(style);
        _layoutUI.applyStyle(style);
        App app = App.getInstance();
        app.getUser_2().getPriceVisibility().addPriceVisibilityListener(this);
    }

    /**
     * Setting the same instance does nothing; otherwise the observer moves from the old price to
     * the new one.
     */
    public void setPrice(Price price) {
        if(_price == price) {
            return;
        }
        if(_price != null) {
            _price.removeObserver(this);
        }
        _price = price;
        if(_price != null) {
            _price.addObserver(this, true);
        }
    }

    protected FrameLayoutUI getContainer() {
        return _layoutUI;
    }

    protected Price getPrice() {
        return _price;
    }

    protected void updateView() {
        boolean hasScalePrice = hasScalePrice();
        if(!Objects.equals(_hasScalePrice, hasScalePrice)) {
            // The new kind is stored before the subclass rebuilds.
            updateViewWithNewPriceType(_hasScalePrice = hasScalePrice);
        }
    }

    protected abstract boolean hasScalePrice();
    protected abstract void updateViewWithNewPriceType(boolean scale);
    protected abstract void setupLayoutStyle(FrameLayoutStyle style);

    protected boolean isPriceReady(Price price) {
        return price != null && price.isAvailable();
    }

    /**
     * A null or unavailable price never counts as a scale price.
     */
    protected boolean isScalePrice(Price price) {
        return isPriceReady(price) && price instanceof ScalePrice;
    }
}
