/*
 * Contract for a factory-assembled price component that observes a price and the user's price
 * visibility, exposes its root UI element and can take over existing TextViews for the price and
 * the old price.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.widget.TextView;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface SimplePriceController extends ComponentAssembly, PriceObserver, PriceVisibilityListener {

	/**
	 * Root element that callers add to their layout.
	 */
	public ComponentUI getRoot();	

	public String getFormattedPrice();
	public void setOldPriceView(TextView oldPriceView);
	public void setPriceView(TextView priceView);
	public void setPrice(Price.Observable priceObservable);
	public void setPriceDisplayUnit(Unit priceDisplayUnit);
	
	public void setPriceColor(int priceColor);
	public void setRebatePriceColor(int color);
	public void setTextSize(int defaultTextSize);
}
