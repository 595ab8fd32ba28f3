/*
 * Lazily loads one price model by id and keeps its visible flag in line with the user's
 * gross-price visibility. The first load reads that setting, registers this object as a visibility
 * listener, fetches the Price and pushes the flag onto it. Later visibility changes push the flag
 * again only when it differs.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.PriceVisibility;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.resources.ResourceId;

public class DefaultPriceLoader implements PriceLoader, PriceVisibilityListener {
	
	private App _app = App.getInstance();
	
	private Ident32 _ident;
	private Price.Observable _priceObservable;

	private boolean _priceVisible;
	
	public DefaultPriceLoader(Ident32 priceId) {
		_ident = priceId;
	}
	
	@Override
	public Price.Observable loadPrice(PriceObserver observer) {
		Price.Observable res = load();
		
		// Registers with afterRegistrationUpdate set to true.
		res.addObserver(observer, true);
		
		return res;
	}
	
	@Override
	public Price.Observable loadPrice() {
		return load();
	}

	@Override
	public void onPriceVisibilityChanged(PriceVisibility model) {
		boolean pricesVisible = model.getVisibility().getGrossPricesVisible();
		// Skips the push when unchanged; Price.setVisible also dispatches only on an actual
		// change.
		if(pricesVisible != _priceVisible) {
			_priceVisible = pricesVisible;
			
			updatePrice();
		}
	}
	
	public Price.Observable load() {
		// Guarded so the visibility listener is added only once per loader.
		if(_priceObservable == null) {
			PriceVisibility priceVisibility = _app.getUser_2().getPriceVisibility();
			
			_priceVisible = priceVisibility.getVisibility().getGrossPricesVisible();
			priceVisibility.addPriceVisibilityListener(this);

			_priceObservable = ((Price) _app.getResourceModelManager().getModel(ResourceId.PRICE, _ident)).getObservable();
			
			updatePrice();
		}
		
		return _priceObservable;
	}
	
	private void updatePrice() {
		if(_priceObservable != null) {
			// Writes to whatever model the observable currently holds, which may be a replacement
			// model after adoptObservers has moved the observable.
			_priceObservable.getUnsafeModel().setVisible(_priceVisible);
		}
	}
}
