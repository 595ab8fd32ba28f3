/*
 * Exposes an order resource's number, dates, state, totals, names and references through a model,
 * and lets OrderObserver instances follow its updates. The load overloads get the model from the
 * app's resource model manager under ResourceId.ORDER and return its single Observable, which is
 * created on first use. The Observable forwards update and unavailable callbacks to OrderObserver
 * methods. Each getter reads the current resource instance on every call; only the Observable is
 * kept.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.resources.time.DateTime;

public class Order extends ResourceModel<com.pelmeria.android.resources.order.Order>
{
	private Observable _observable;

	public void addObserver(OrderObserver observer, boolean notifyNow)
	{
		getObservable().addObserver(observer, notifyNow);
	}

	public String getContractName()
	{
		return getInstance().getContractName();
	}

	public DateTime getDeliveryDate()
	{
		return getInstance().getDeliveryDate();
	}

	public OrderFields getFields()
	{
		return getInstance().getFields();
	}

	public Price getGrandTotal()
	{
		// Converts the resource's grand total through Price.createTempOrNull on each call; the
		// result is not cached.
		return Price.createTempOrNull(getInstance().getGrandTotal());
	}

	public String getNumber()
	{
		return getInstance().getNumber();
	}

	public Observable getObservable()
	{
		// Created on first use and shared by every observer of this order.
		if (_observable == null)
			_observable = new Observable(this);
		return _observable;
	}

	public DateTime getOrderDate()
	{
		return getInstance().getOrderDate();
	}

	public String getOrderReference()
	{
		return getInstance().getOrderReference();
	}

	public OrderState getOrderState()
	{
		return getInstance().getOrderState();
	}

	public String getOrderersName()
	{
		return getInstance().getOrderersName();
	}

	public String getCustomerNumber() {
		return getInstance().getCustomerNumber();
	}

	public String getLinkId() {
		return getInstance().getLinkId();
	}

	public static Observable load(Ident orderId)
	{
		App app = App.getInstance();
		// The cast relies on the manager returning an Order for ResourceId.ORDER.
		Order order = (Order)
				app.getResourceModelManager().getModel(ResourceId.ORDER, orderId);
		return order.getObservable();
	}

	public static Observable load(Ident orderId, OrderObserver observer)
	{
		// Delegates to the one-argument load, then registers the observer with notifyNow set to
		// true.
		Observable observable = load(orderId);
		observable.addObserver(observer, true);
		return observable;
	}

	public static Observable load(Ident orderId, OrderObserver observer, int reloadPolicy)
	{
		App app = App.getInstance();
		// Passes reloadPolicy through to the manager; otherwise it behaves like the two-argument
		// load.
		Order order = (Order)
				app.getResourceModelManager().getModel(ResourceId.ORDER, orderId, reloadPolicy);
		order.addObserver(observer, true);
		return order.getObservable();
	}

	public void removeObserver(OrderObserver observer)
	{
		getObservable().removeObserver(observer);
	}

	/**
	 * Unlike the Observable in DeliveryDetail, this one is a static nested class, and its model is
	 * passed in explicitly.
	 */
	public static class Observable extends ResourceModelObservable<Order, OrderObserver>
	{
		public Observable(Order model) {
			super(model);
		}

		@Override
		public void notifyModelUpdated(OrderObserver observer, Order order) {
			observer.onOrderUpdated(order);
		}

		@Override
		protected void notifyModelUnavailable(
				OrderObserver observer, Ident modelId, int modelType, int reson) {
			// The unavailable reason code is forwarded unchanged.
			observer.onOrderUnavailable(modelId, modelType, reson);
		}
	}
}
