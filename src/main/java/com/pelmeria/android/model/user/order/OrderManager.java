/*
 * Keeps the app's list of all order models from the resource model manager and relays its updates
 * to Observer instances. It registers itself on the model list in its constructor, and on any
 * different list that reload returns. Each list update calls onOrdersUpdated on every registered
 * observer with the current orders. Observers are held only weakly.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;
import java.util.WeakHashMap;

public class OrderManager implements ResourceModelList.Observer
{
	private ResourceModelList<Order> _modelList;

	private final ResourceModelManager _resourceModelManager;

	/**
	 * Used as a weak set. Values are always null, and keys are weakly held, so an observer that
	 * nothing else references can vanish without removeObserver.
	 */
	private final WeakHashMap<Observer, Object> _observers =
		new WeakHashMap<Observer, Object>();

	public OrderManager(App app)
	{
		_resourceModelManager = app.getResourceModelManager();

		_modelList = _resourceModelManager.getAllModels(ResourceId.ORDER);
		_modelList.addObserver(this);
	}

	@Override
	public void onModelListUpdated(ResourceModelList<?> modelList)
	{
		notifyObservers();
	}

	public void addObserver(Observer observer, boolean notifyNow)
	{
		_observers.put(observer, null);

		if (notifyNow) {
			// Notifies at once only when the list reports it is loaded; otherwise the observer
			// waits for the next list update.
			if (_modelList.isLoaded())
				observer.onOrdersUpdated(getOrders());
		}
	}

	public void deleteAll()
	{
		_modelList.deleteAll();
	}

	public EntityList<Order> getEntityList()
	{
		return new ResourceModelListEntityList<>(_modelList);
	}

	public Order getOrder(Ident orderId)
	{
		// Linear search by id; returns null when no order matches.
		for (Order order : getOrders()) {
			if (order.getId().equals(orderId))
				return order;
		}
		return null;
	}

	public List<Order> getOrders()
	{
		return _modelList.getModels();
	}

	public void reload(int reloadPolicy)
	{
		// The new list is registered with this manager as an observer, so its updates call
		// onModelListUpdated.
		ResourceModelList<Order> modelList = _resourceModelManager.getAllModels(ResourceId.ORDER, reloadPolicy);
		// Registers only when the manager returned a different list, so the manager is not added
		// again to the list it already observes.
		if (modelList != _modelList)
			modelList.addObserver(this);
		_modelList = modelList;
	}

	public void removeObserver(Observer observer)
	{
		_observers.remove(observer);
	}

	private void notifyObservers()
	{
		for (Observer observer : _observers.keySet()) {
			// Each observer gets the result of its own getOrders call.
			observer.onOrdersUpdated(getOrders());
		}
	}

	public interface Observer
	{
		void onOrdersUpdated(List<Order> orders);
	}
}
