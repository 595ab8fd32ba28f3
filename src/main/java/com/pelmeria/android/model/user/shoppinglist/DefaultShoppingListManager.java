/*
 * Exposes all shopping lists held by the app's resource model manager and tells observers when
 * that set changes. assemble must run before any other method: it creates the list factory and the
 * observable and subscribes to the model list for LIST resources. Each model list update is fanned
 * out through the Observable. The Observable calls notifyObserver for each observer, and that
 * hands the observer the current lists.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.lists.ShoppingListFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = ShoppingListManager.class, path = "commerce")
public class DefaultShoppingListManager implements ShoppingListManager, ComponentAssembly, ResourceModelList.Observer, Observable.Notifier<ShoppingListManager.Observer>
{
	private ResourceModelList<ShoppingList> _modelList;
	private Observable<ShoppingListManager.Observer> _observable;
	private ShoppingListFactory _shoppingListFactory;

	public DefaultShoppingListManager()
	{
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext ctx)
	{
		_shoppingListFactory = factory.create(ShoppingListFactory.class);
		// Passing this as notifier routes every notifyObservers call back through notifyObserver
		// below.
		_observable = new Observable<>(this);

		_modelList = getApp().getResourceModelManager().getAllModels(ResourceId.LIST);
		_modelList.addObserver(this);
	}

	@Override
	public void notifyObserver(ShoppingListManager.Observer observer, int what, Object data)
	{
		// The what code and data are ignored; observers receive the full current model list.
		observer.onListsUpdated(getLists());
	}

	@Override
	public void onModelListUpdated(ResourceModelList<?> modelList)
	{
		_observable.notifyObservers(0);
	}

	@Override
	public synchronized void addObserver(ShoppingListManager.Observer observer, boolean fireNow)
	{
		_observable.addObserver(observer);
		// The immediate callback is skipped until the model list reports loaded, so a new observer
		// gets no lists before loading finishes.
		if (fireNow && _modelList.isLoaded())
		{
			observer.onListsUpdated(getLists());
		}
	}

	@Override
	public ShoppingList createShoppingList(String name, List<Position> positions)
	{
		return _shoppingListFactory.createShoppingList(name, positions);
	}

	@Override
	public void deleteAll()
	{
		_modelList.deleteAll();
	}

	@Override
	public ShoppingList getList(Ident id)
	{
		// Linear scan by identifier equality; returns null when no list matches.
		for (ShoppingList list : this.getLists())
			if (list.getId().equals(id))
				return list;
		return null;
	}

	@Override
	public List<ShoppingList> getLists()
	{
		return _modelList.getModels();
	}

	@Override
	public synchronized void removeObserver(ShoppingListManager.Observer observer)
	{
		_observable.removeObserver(observer);
	}

	protected App getApp()
	{
		return App.getInstance();
	}
}
