/*
 * Builds the tablet basket summary bar from basket_toolbar and keeps its text showing the basket
 * total. The constructor subscribes to the basket's value updates; each update stores the latest
 * PriceValue and redraws through update(), which reads the user's price visibility on every call.
 */
package com.pelmeria.wholesale.component.basket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.wholesale.R;

public class BasketTabletToolbar implements BasketValueObserver {
    protected TextView _basketTextView;
    protected Context _context;
    protected View _toolbarView;
    protected Basket _basket;
    protected PriceValue _value;

    public BasketTabletToolbar(Context context, Basket basket, TextView basketTextView) {
        _context = context;
        _basket = basket;
        _basketTextView = basketTextView;
        LayoutInflater inflater = LayoutInflater.from(context);
        _toolbarView = inflater.inflate(R.layout.basket_toolbar, null);
        // The text view is taken from the inflated toolbar, replacing the one passed to the
        // constructor.
        _basketTextView = (TextView) _toolbarView.findViewById(R.id.text);
        _basket.addBasketValueObserver(this, true);
    }

    @Override
    public void onBasketValueUpdated(PriceValue value) {
        _value = value;
        update();
    }

    public View getView() {
        return _toolbarView;
    }

    public void update() {
        if (App.getInstance().getUser_2().getPriceVisibility().getVisibility() != PriceVisibilityValue.NoPrices) {
            // Before any value arrives the total reads "-"; a user whose visibility is NoPrices
            // gets empty text instead of a total.
            String formattedPrice = _value != null ?_value.getFormattedValueWithCurrency() : "-";
            _basketTextView.setText(_context.getString(R.string.basket_total) + ": " + formattedPrice);
        } else {
            _basketTextView.setText(null);
        }
    }
}
