/*
 * Combines a gross and a net price source into one Price that decides, on every query, which of
 * the two to report. The loader hands in the sources through setGrossPrice and setNetPrice, which
 * subscribe this object to them. Their update and unavailable callbacks are re-dispatched as this
 * price's own state change. Value, total, availability, loading, visibility and error queries all
 * go through getBestPriceObservable, so they follow whichever source currently wins. The fallback
 * flag is read on each call, so changing it affects the next query.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.User;

public class WHCombinedPrice extends Price implements GrossNetPrice, PriceObserver {

	private static final boolean	LOG_DEBUG								= false;

	
	private Price.Observable		_grossPriceObservable;
	/**
	 * When true, a net price that is not available gives way to the gross price; when false, a
	 * visible net price is reported even while unavailable.
	 */
	private boolean					_useGrossPriceFallback					= true;
	private Price.Observable		_netPriceObservable;
	private WHCombinedPrice.CombinedObservable	_observable;

	public WHCombinedPrice()
	{
		super(false);
	}

	@Override
	public Price getBasePrice()
	{
		// No separate base price is kept; it is whatever source currently wins.
		return getBestPrice();
	}

	@Override
	public Price getBestPrice()
	{
		Observable observable = getBestPriceObservable();
		return observable != null ? observable.getModel() : null;
	}

	@Override
	public Observable getBestPriceObservable()
	{
		User user = App.getInstance().getUser_2();

		// Net wins when it exists, is visible, and is available or fallback is off. Example: net
		// visible but not available with fallback on, so net is skipped and gross is tried; with
		// fallback off, net is returned despite being unavailable.
		boolean netPriceUsable = _netPriceObservable != null
				&& _netPriceObservable.isVisible()
				&& (_netPriceObservable.getState().isAvailable() || !_useGrossPriceFallback);
		if (netPriceUsable)
			return _netPriceObservable;

		// Gross is offered only when fallback is on or the user may not see net prices. With
		// fallback off and net prices visible to the user, null is returned rather than gross.
		boolean grossPriceUsable = _grossPriceObservable != null
				&& _grossPriceObservable.isVisible()
				&& (_useGrossPriceFallback || !user.getPriceVisibility()
						.getVisibility().getNetPricesVisible());

		return grossPriceUsable ? _grossPriceObservable : null;
	}

	@Override
	public int getError()
	{
		Observable observable = getBestPriceObservable();
		// With no usable source, the fixed code 8 is reported instead of a source's error.
		return observable != null ? observable.getState().getError() : 8;
	}

	@Override
	public Price getGrossPrice()
	{
		Observable observable = _grossPriceObservable;
		return observable != null ? observable.getModel() : null;
	}

	@Override
	public Observable getGrossPriceObservable()
	{
		return _grossPriceObservable;
	}
	
	@Override
	public Price getNetPrice() {
		Observable observable = _netPriceObservable;
		return observable != null ? observable.getModel() : null;
	}

	@Override
	public Observable getNetPriceObservable()
	{
		return _netPriceObservable;
	}
	
	
	@Override
	public Price.Observable getObservable() 
	{
		// Created lazily once and then reused, so every caller observes the same instance.
		if (_observable == null)
			_observable = new WHCombinedPrice.CombinedObservable(this);
		return _observable;
	}

	@Override
	public PriceValue getTotalValue(int quantity)
	{
		Price price = getBestPrice();
		// Without a usable source the result is a zero value, never null; the same holds for
		// getValue.
		return price != null ? price.getTotalValue(quantity)
				: DefaultPriceValue.zero();
	}
	
	
	@Override
	public PriceValue getValue()
	{
		Price price = getBestPrice();
		return price != null ? price.getValue() : DefaultPriceValue.zero();
	}

	@Override
	public boolean isAvailable()
	{
		Observable observable = getBestPriceObservable();
		return observable != null ? observable.getState().isAvailable() : false;
	}

	@Override
	public synchronized boolean isLoading()
	{
		Observable observable = getBestPriceObservable();
		return observable != null ? observable.getState().isLoading() : false;
	}

	@Override
	public boolean isUnavailable()
	{
		Observable observable = getBestPriceObservable();
		return observable != null ? observable.getState().isUnavailable() : false;
	}

	@Override
	public synchronized boolean isVisible()
	{
		Observable observable = getBestPriceObservable();
		return observable != null ? observable.isVisible() : false;
	}

	@Override
	public void onPriceUnavailable(Ident32 ident, int errorCode, int status)
	{
		// Any change in either source may alter which one is best, so both callbacks are forwarded
		// as a state change of the combined price.
		dispatchOnStateChanged();
	}

	@Override
	public void onPriceUpdated(Price price)
	{
		dispatchOnStateChanged();
	}
	
	
	@Override
	public String toString()
	{
		return "WHCombinedPrice: grossPrice=" + getGrossPrice() + ", netPrice="
				+ getNetPrice();
	}

	public void setGrossPrice(Observable grossPriceObservable)
	{
		// Detaches from the previous source first so the replaced one stops notifying this price,
		// then attaches the new one and announces the change; passing null just clears the source.
		if (_grossPriceObservable != null)
			_grossPriceObservable.removeObserver(this);
		_grossPriceObservable = grossPriceObservable;
		if (_grossPriceObservable != null)
			_grossPriceObservable.addObserver(this, false);
		dispatchOnStateChanged();
	}
	
	public void setNetPrice(Observable netPriceObservable)
	{
		if (_netPriceObservable != null)
			_netPriceObservable.removeObserver(this);
		_netPriceObservable = netPriceObservable;
		if (_netPriceObservable != null)
			_netPriceObservable.addObserver(this, false);
		dispatchOnStateChanged();
	}
	

	/**
	 * Only stores the flag; no state change is dispatched, so observers see the effect on their
	 * next query.
	 */
	public void setUseGrossPriceFallback(boolean useFallback)
	{
		_useGrossPriceFallback = useFallback;
	}
	
	/**
	 * Observable whose model is the combined price passed to the constructor.
	 */
	public static class CombinedObservable extends Observable {

		public CombinedObservable(WHCombinedPrice priceModel)
		{
			super(priceModel);
		}
	}

}
