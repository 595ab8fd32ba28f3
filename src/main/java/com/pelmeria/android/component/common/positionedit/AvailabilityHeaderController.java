/*
 * Contract for the availability header: init with a context, then get its view and give it a stock
 * observable.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilityHeaderController {
	void init(Context context);
	View getView();
	void setStock(Stock.Observable observable);
}
