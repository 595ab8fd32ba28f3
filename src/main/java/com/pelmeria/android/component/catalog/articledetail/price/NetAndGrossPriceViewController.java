/*
 * Drives a pair of labeled price views, one for the gross price and one for the net price, showing
 * or hiding each from the current user's price visibility setting and from the price itself. The
 * constructor registers with that setting, so each visibility change re-runs the show/hide and
 * restyle path. setPrice and showBestPriceOnly push the price observables into both views. The
 * gross style's container top padding is adjusted so that a gap appears only when both prices are
 * visible.
 */
package com.pelmeria.android.component.catalog.articledetail.price;

import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;

public class NetAndGrossPriceViewController implements PriceVisibilityListener {

    private LabeledPriceViewStyle _grossPriceStyle;
    private LabeledPriceViewStyle _netPriceStyle;
    private LabeledPriceView _grossPriceView;
    private LabeledPriceView _netPriceView;

    private PriceVisibility _priceVisibility;
    private GrossNetPrice _price;
    private boolean _showBestPriceOnly = false;
    private float _bothPricesVisibleSpacing;

    public NetAndGrossPriceViewController(LabeledPriceView grossPriceView, LabeledPriceViewStyle grossPriceStyle,
                                          LabeledPriceView netPriceView, LabeledPriceViewStyle netPriceStyle) {
        _grossPriceView = grossPriceView;
        _netPriceView = netPriceView;
        _netPriceStyle = netPriceStyle;
        _grossPriceStyle = grossPriceStyle;
        // The visibility object comes from the app's current user and is read once. Registering on
        // it here means this instance receives every later visibility change.
        _priceVisibility = App.getInstance().getUser_2().getPriceVisibility();
        _priceVisibility.addPriceVisibilityListener(this);
    }

    @Override
    public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
        // Each view is toggled from the raw setting alone, without the best-price rule that
        // setPrice applies. After that, the gross padding is recomputed and both views are
        // restyled.
        PriceVisibilityValue visibilityValue = priceVisibility.getVisibility();

        updatePriceVisibility(_netPriceView, visibilityValue.getNetPricesVisible());
        updatePriceVisibility(_grossPriceView, visibilityValue.getGrossPricesVisible());
        updateVerticalSpacingAndApplyStyles();
    }

    public void setPrice(GrossNetPrice price) {
        _price = price;
        updateWithPrice(_price);

    }

    public void showBestPriceOnly(boolean showBestPriceOnly) {
        _showBestPriceOnly = showBestPriceOnly;
        // When no price has been set yet, updateWithPrice does nothing, so the flag first takes
        // effect on the next setPrice.
        updateWithPrice(_price);
    }

    public void setBothPricesVisibleSpacing(float bothPricesVisibleSpacing) {
        // Nothing happens when the spacing is unchanged. When only one price is visible, the new
        // value is stored and applied later by a visibility change.
        if (_bothPricesVisibleSpacing != bothPricesVisibleSpacing) {
            _bothPricesVisibleSpacing = bothPricesVisibleSpacing;
            if (areBothPricesVisible()) {
                updateVerticalSpacingAndApplyStyles();
            }
        }
    }

    public boolean shouldDisplayNetPrice() {
        boolean showNetPrice = _priceVisibility.getVisibility().getNetPricesVisible();
        // Net is shown only when net prices are visible and the best price is the same object as
        // the net price. The == here compares references, not amounts.
        showNetPrice = showNetPrice && (_price != null && _price.getBestPrice() == _price.getNetPrice());
        return showNetPrice;
    }

    private boolean areBothPricesVisible() {
        return _priceVisibility.getVisibility() == PriceVisibilityValue.GrossAndNetPrices;
    }

    private boolean shouldDisplayGrossPrice() {
        // Gross is shown when gross prices are visible and a price exists, unless best-price-only
        // mode is on and net is already the displayed price. Example: with net visible and best,
        // and best-only on, gross is hidden; with best-only off, both are shown.
        return (!shouldDisplayNetPrice() || !_showBestPriceOnly)
                && _priceVisibility.getVisibility().getGrossPricesVisible() && _price != null;
    }

    private void updateWithPrice(GrossNetPrice price) {
        if (price != null) {
            // Net is updated before gross. Gross visibility is decided by shouldDisplayNetPrice,
            // which reads the stored _price rather than this argument.
            updateNetPrice(price.getNetPriceObservable());
            updateGrossPrice(price.getGrossPriceObservable());
        }
    }

    private void updateGrossPrice(Price.Observable grossPrice) {
        updatePrice(grossPrice, _grossPriceView, shouldDisplayGrossPrice());
    }

    private void updateNetPrice(Price.Observable netPrice) {
        updatePrice(netPrice, _netPriceView, shouldDisplayNetPrice());
    }

    private void updatePrice(Price.Observable price, LabeledPriceView view, boolean priceVisible) {
        // Visibility is set before the price observable is handed to the view.
        updatePriceVisibility(view, priceVisible);
        view.setPrice(price);
    }

    private void updatePriceVisibility(LabeledPriceView view, boolean visible){
        int priceVisibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(priceVisibility);
    }

    private void updateVerticalSpacingAndApplyStyles() {
        if (areBothPricesVisible()) {
            // The padding is written into the style object, so it only reaches the view when
            // applyStyle runs below.
            _grossPriceStyle.getContainerStyle().setPaddingTop(_bothPricesVisibleSpacing);
        } else {
            _grossPriceStyle.getContainerStyle().setPaddingTop(0f);
        }
        _netPriceView.applyStyle(_netPriceStyle);
        _grossPriceView.applyStyle(_grossPriceStyle);
    }
}
