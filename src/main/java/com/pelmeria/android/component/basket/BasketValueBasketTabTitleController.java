/*
 * Keeps a tab's title in step with the basket total. It shows the formatted basket value when
 * prices are visible and the value is non-zero, and the plain basket label otherwise. setTab
 * registers with the basket and the user's price-visibility source when a first tab is set, and
 * removes both registrations when the tab is cleared. Both callbacks cache the latest state and
 * redraw only when it changes.
 */
package com.pelmeria.android.component.basket;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BasketTabTitleController.class)
public class BasketValueBasketTabTitleController implements BasketTabTitleController,
        BasketValueObserver, PriceVisibilityListener {

    private Tab _tab;
    /**
     * Starts true, so the title stays the plain label until a visibility callback reports that
     * prices are shown.
     */
    private boolean _pricesHidden = true;
    private PriceValue _priceValue = null;

    @Override
    public void onPriceVisibilityChanged(PriceVisibility visibility) {
        boolean pricesHidden = (visibility.getVisibility() == PriceVisibilityValue.NoPrices);

        if (_pricesHidden != pricesHidden) {
            _pricesHidden = pricesHidden;
            updateView();
        }
    }

    @Override
    public void onBasketValueUpdated(PriceValue priceValue) {
        // Compares by reference, so a new PriceValue object with the same amount still triggers a
        // redraw.
        if (_priceValue != priceValue) {
            _priceValue = priceValue;
            updateView();
        }
    }

    @Override
    public void setTab(Tab tab) {
        App app = App.getInstance();
        Tab prevTab = _tab;
        _tab = tab;

        // Clearing the tab removes both registrations, while swapping one tab for another keeps
        // them.
        if (tab == null) {
            app.getBasket().removeBasketValueObserver(this);
            app.getUser_2().getPriceVisibility().removePriceVisibilityListener(this);
        } else if (prevTab == null) {
            // Do this only, if we currently don't have a tab.
            // That way we won't add this twice as an observer, if
            // setTab() should be called multiple times.
            app.getBasket().addBasketValueObserver(this, true);
            app.getUser_2().getPriceVisibility().addPriceVisibilityListener(this);
        }
    }

    private void updateView() {
        if (_tab == null) {
            return;
        }

        // A raw value of 0 shows the label, not a formatted zero.
        if (_pricesHidden || _priceValue == null || _priceValue.getRawValue() == 0) {
            _tab.setTitle(R.string.basket);
        } else {
            _tab.setTitle(_priceValue.getFormattedValue());
        }
    }

}
