/*
 * Shows a price and, for rebate prices, the struck-through old price in plain TextViews. The views
 * are either inflated from a layout into a container or given as a single view with no old-price
 * view. The controller registers with the user's price visibility when built and observes the
 * price observable set through setPrice. Each update redraws through updateView, and reset clears
 * both views and restores the default text color.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.PriceVisibilityValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;

public class PriceController implements PriceObserver, PriceVisibilityListener {
	
	protected static final boolean LOG_DEBUG = false;

	private TextView _priceView;
	private TextView _rebatePriceView;

	private Context _context;
	private Price.Observable _priceObservable;
	private Price _price;
	/**
	 * When true, values are shown without currency; a change only shows at the next updateView.
	 */
	private boolean _hideCurrency;

	public PriceController(final Context context, final ViewGroup container) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.article_price, container);

		// inflate with a non-null container returns the container, so both ids are looked up
		// inside it.
		init(context, (TextView)view.findViewById(R.id.price), (TextView)view.findViewById(R.id.rebateprice));
	}

	public PriceController(final Context context, final TextView priceView) {
		// No old-price view here; every old-price step checks for null.
		init(context, priceView, null);
	}

	public void onPriceUnavailable(Ident32 ident, int errorCode, int details) {
		reset();

		// Set after reset, so it replaces any earlier price text.
		_priceView.setText(R.string.resource_unavailable_placeholder);
	}

	public void onPriceUpdated(Price price) {
		_price = price;
		updateView();
	}

	public void onPriceVisibilityChanged(PriceVisibility priceVisibility) {
		final boolean pricesAvailable = priceVisibility.getVisibility() != PriceVisibilityValue.NoPrices;
		final int visible = (pricesAvailable) ? View.VISIBLE : View.GONE;
		// Only the price view follows visibility; the old-price view keeps what updateView last
		// gave it.
		_priceView.setVisibility(visible);
	}

	public void setHideCurrency(boolean hideCurrency) {
		_hideCurrency = hideCurrency;
	}

	public void setPrice(Price.Observable priceObservable) {
		if (_priceObservable != null) {
			_priceObservable.removeObserver(this);
		}
		
		reset();
		
		_priceObservable = priceObservable;
		if (priceObservable != null) {
			priceObservable.addObserver(this, true);
		}
	}

	protected void reset() {
		_price = null;
		_priceView.setText(null);
		_priceView.setTextColor(_context.getResources().getColor(android.R.color.primary_text_light));
		if (_rebatePriceView != null) {
			_rebatePriceView.setText(null);
			// The strike-through flag is ORed in so the other paint flags stay set.
			_rebatePriceView.setPaintFlags(_rebatePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			_rebatePriceView.setVisibility(View.GONE);
		}
	}

	protected void updateView() {
		// A missing or invisible price clears the views through reset.
		if ((_price != null) && (_price.isVisible())) {
			PriceValue priceValue = _price.getValue();
			Price price = _price;
			// Unwraps nested prices only to find out whether the innermost base is a rebate; the
			// shown value still comes from the outer price.
			while (price instanceof NestedPrice) {
				final NestedPrice nestedPrice = (NestedPrice)price;
				price = nestedPrice.getBasePrice();
			}

			final String formattedPriceValue = (_hideCurrency) ? priceValue.getFormattedValue() : priceValue.getFormattedValueWithCurrency();
			_priceView.setText(formattedPriceValue);

			if (price instanceof RebatePrice && (_rebatePriceView != null)) {
				priceValue = ((RebatePrice)price).getOldValue();
				final String formattedRebatePriceValue = (_hideCurrency) ? priceValue.getFormattedValue() : priceValue.getFormattedValueWithCurrency();
				_rebatePriceView.setText(formattedRebatePriceValue);
				_rebatePriceView.setVisibility(View.VISIBLE);
				// A rebate price is shown in the price color; all other prices use the default
				// primary text color.
				_priceView.setTextColor(_context.getResources().getColor(R.color.price_color));
			} else {
				_priceView.setTextColor(_context.getResources().getColor(android.R.color.primary_text_light));
				if (_rebatePriceView != null) {
					_rebatePriceView.setText(null);
					_rebatePriceView.setVisibility(View.GONE);
				}
			}
		} else {
			reset();
		}
	}
	
	private void init(Context context, TextView priceView, TextView rebatePriceView) {
		_context = context;
		_priceView = priceView;
		_rebatePriceView = rebatePriceView;
		_hideCurrency = false;
		final User user = App.getInstance().getUser_2();
		// Both constructors register through init.
		user.getPriceVisibility().addPriceVisibilityListener(this);
	}
}
