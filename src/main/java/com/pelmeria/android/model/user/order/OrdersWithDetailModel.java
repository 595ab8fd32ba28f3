/*
 * Joins the order list, narrowed by a filter, with each order's detail and hands the pairs to its
 * own observers. When OrderManager reports new orders, they are filtered and details not yet held
 * start loading. Each detail that arrives through onListUpdated is stored by its list id. Both
 * paths post a notification, and notifyObserver pairs only filtered orders whose detail is
 * present, so observers may get a partial list that fills in as details arrive. _orders and
 * _orderDetails are read and written under this object's lock.
 */
package com.pelmeria.android.model.user.order;

import android.util.Base64;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersWithDetailModel
	implements OrderManager.Observer, ListObserver,
	Observable.Notifier<OrdersWithDetailModel.Observer>
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	private List<Order> _orders;
	private Filter<Order> _filter;
	private Observable<Observer> _observable;
	/**
	 * Details keyed by order id, matching the id passed to OrderDetail.load. Entries are never
	 * removed, so details stay cached across filter changes.
	 */
	private Map<Ident, OrderDetail> _orderDetails;

	public OrdersWithDetailModel(Filter<Order> filter)
	{
		_filter = filter;

		App app = App.getInstance();
		_observable = new Observable<>(this);
		_orderDetails = new HashMap<>();

		// With notifyNow true, onOrdersUpdated can run inside this constructor if orders are
		// already loaded, which is why the fields above are set first.
		app.getUser_2().getOrderManager().addObserver(this, true);
	}

	@Override
	public void notifyObserver(Observer observer, int what, Object object)
	{
		List<OrderWithDetail> ordersWithDetail = new ArrayList<>();

		boolean complete;
		synchronized (this) {
			// Nothing is sent before the first order list arrives.
			if (_orders == null)
				return;
			complete = true;
			for (Order order : _orders) {
				Ident orderId = order.getId();
				OrderDetail orderDetail = _orderDetails.get(orderId);
				// Orders without a loaded detail are left out and mark the result incomplete, and
				// that flag is only logged. For example, with 3 filtered orders and 2 details
				// loaded, the observer gets 2 pairs and complete is false.
				if (orderDetail != null)
					ordersWithDetail.add(new OrderWithDetail(order, orderDetail));
				else
					complete = false;
			}
		}

		if (LOG_DEBUG)
			Log.d("IFXShop",
				"OrdersWithDetailModel: notifying observer (complete="
				+ complete + ")");
		// The observer is called outside the lock.
		observer.onOrdersWithDetailUpdated(ordersWithDetail);
	}

	@Override
	public void onListUnavailable(byte[] listId, int listType, int reason)
	{
		// A failed detail is only logged. Because no entry is stored for it, the next
		// onOrdersUpdated tries to load it again.
		Log.w("IFXShop", "Could not load order detail with id: "
				+ Base64.encodeToString(listId, Base64.URL_SAFE | Base64.NO_WRAP)
				+ ": " + reason);
	}

	@Override
	public void onListUpdated(PositionList positionList)
	{
		if (LOG_DEBUG)
			Log.d("IFXShop", "OrdersWithDetailModel.onListUpdated(): "
				+ positionList.getListId());
		synchronized (this) {
			// The cast relies on this observer being registered only by OrderDetail.load.
			_orderDetails.put(positionList.getListId(), (OrderDetail) positionList);
		}
		_observable.postNotifyObservers(0);
	}

	@Override
	public void onOrdersUpdated(List<Order> orders)
	{
		if (LOG_DEBUG) Log.d("IFXShop",
				"OrdersWithDetailModel.onOrdersUpdated(): "
				+ orders);

		List<Ident> orderIdsToLoad = new ArrayList<>();

		synchronized(this) {
			_orders = Filters.filter(orders, _filter);

			if (LOG_DEBUG)
				Log.d("IFXShop", "filtered orders: " + _orders.size());

			for (Order order : _orders) {
				Ident orderId = order.getId();
				// Only orders with no stored detail are loaded; details already held are reused.
				if (! _orderDetails.containsKey(orderId))
					orderIdsToLoad.add(orderId);
			}
		}

		// Loads start outside the lock. Each one registers this object with notifyNow true, so a
		// detail that is already loaded may call onListUpdated right away.
		for (Ident objectId : orderIdsToLoad) {
			OrderDetail.load(objectId, this);
		}

		_observable.postNotifyObservers(0);
	}

	public void addObserver(Observer observer, boolean notifyNow)
	{
		_observable.addObserver(observer);

		if (notifyNow) {
			// An immediate notification needs the first order list, mirroring the check in
			// notifyObserver.
			if (_orders != null)
				_observable.notifyObserver(observer, 0);
		}
	}

	public void reload(int reloadPolicy)
	{
		if (LOG_DEBUG)
			Log.d("IFXShop", "OrdersWithDetailModel.reload()");

		App app = App.getInstance();
		app.getUser_2().getOrderManager().reload(reloadPolicy);

		List<OrderDetail> orderDetails;
		synchronized (this) {
			// The details are copied under the lock so their reloads run without holding it.
			orderDetails = new ArrayList<>(_orderDetails.values());
		}
		for (OrderDetail orderDetail : orderDetails) {
			orderDetail.reload(reloadPolicy);
		}
	}

	public void removeObserver(Observer observer)
	{
		_observable.removeObserver(observer);
	}

	public void setFilter(Filter<Order> filter)
	{
		// Orders already loaded are filtered again at once, which loads the details of the orders
		// the new filter admits and notifies.
		_filter = filter;
		// Before any order list arrives, this only posts a notification, which notifyObserver
		// ignores while _orders is null.
		if (_orders != null)
			onOrdersUpdated(App.getInstance().getUser_2().getOrderManager().getOrders());
		else
			_observable.postNotifyObservers(0);
	}

	public interface Observer
	{
		void onOrdersWithDetailUpdated(List<OrderWithDetail> orders);
	}
}
