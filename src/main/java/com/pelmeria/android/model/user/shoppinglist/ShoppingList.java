/*
 * Wraps a stored shopping list resource as a model. Name, date and the read-only flag are read
 * from the resource instance, while positions live in a Positions collection that most
 * PositionList methods delegate to. Saving copies those positions back into the resource before
 * storing. A state change does the reverse and rebuilds the collection from the resource's
 * position map. Observers receive updates and unavailability through the nested Observable, which
 * is created on first use by getObservable.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingList extends ResourceModel<com.pelmeria.android.resources.lists.ShoppingList> implements PositionList, ModelObservable<ListObserver>
{
	private Observable _observable;
	private PositionFactory _positionFactory;
	/**
	 * Working copy of the positions: written into the resource only by save, and replaced from the
	 * resource on each state change.
	 */
	private Positions _positions = new Positions(this);

	
	/**
	 * Maps the generic model notifications onto ListObserver callbacks.
	 */
	public static class Observable extends ResourceModelObservable<ShoppingList, ListObserver>
	{
		public Observable(ShoppingList model)
		{
			super(model);
		}
		
		@Override
		protected void notifyModelUnavailable(ListObserver observer, Ident id, int errcode, int subcode)
		{
			// The identifier is passed on as its raw bytes.
			observer.onListUnavailable(id.getBytes(), errcode, subcode);
		}
		
		@Override
		public void notifyModelUpdated(ListObserver observer, ShoppingList model)
		{
			observer.onListUpdated(model);
		}
	}


	@Override
	public void addObserver(ListObserver observer, boolean dispatchOnStateChanged)
	{
		getObservable().addObserver(observer, dispatchOnStateChanged);
	}
	
	@Override
	public int addPosition(Position position)
	{
		return _positions.addPosition(position);
	}
	
	@Override
	public boolean adjustToQuantityStep()
	{
		return _positions.adjustToQuantityStep();
	}
	
	@Override
	public void clear()
	{
		_positions.clear();
	}
	
	@Override
	public boolean contains(Ident positionId)
	{
		return _positions.contains(positionId);
	}
	
	@Override
	public int count()
	{
		return _positions.count();
	}
	
	@Override
	public void deletePosition(Position position)
	{
		_positions.deletePosition(position);
	}
	
	@Override
	public void deletePositions(List<? extends Position> positions)
	{
		// Raw cast so a list of any Position subtype can be handed to Positions.
		_positions.deletePositions((List) positions);
	}
	
	public DateTime getDate()
	{
		return getInstance().getDate();
	}
	
	public ShoppingListFields getFields()
	{
		return getInstance().getFields();
	}
	
	@Override
	public Ident getListId()
	{
		return getId();
	}
	
	@Override
	public Position getPosition(Ident positionId)
	{
		return _positions.getPosition(positionId);
	}
	
	@Override
	public Position getPosition(Ident32 articleId)
	{
		return _positions.getPosition(articleId);
	}
	
	@Override
	public PositionFactory getPositionFactory()
	{
		// Created on first request and reused afterwards.
		if (_positionFactory == null)
		{
			_positionFactory = new DefaultPositionFactory(this);
		}
		return _positionFactory;
	}
	
	@Override
	public List<Position> getPositions()
	{
		return _positions.getPositions();
	}
	
	@Override
	public int getTotalQuantity(Ident32 quickId)
	{
		return _positions.getTotalQuantity(quickId);
	}
	
	@Override
	public int getTotalQuantity(Position position)
	{
		return _positions.getTotalQuantity(position);
	}
	
	@Override
	public boolean isEmpty()
	{
		return _positions.isEmpty();
	}
	
	@Override
	public boolean isReadOnly()
	{
		return getInstance().isReadOnly();
	}
	
	@Override
	public void markAsModified(Position position)
	{
		_positions.markAsModified(position);
	}
	
	@Override
	public void removeObserver(ListObserver observer)
	{
		getObservable().removeObserver(observer);
	}
	
	@Override
	public void save()
	{
		// Positions are converted to resource form, keyed by their identifiers, before super.save,
		// so the stored resource holds the current working copy.
		Map<IdentByteArray, com.pelmeria.android.resources.position.Position> positionResources = PositionUtil.getPositionWithIds(_positions.getPositions());
		getInstance().setPositions(positionResources);
		super.save();
		// Observers are told of the state after saving.
		dispatchOnStateChanged();
	}
	
	public static Observable load(Ident id)
	{
		ShoppingList list;
		
		// The cast relies on the manager returning a ShoppingList for LIST models.
		list = (ShoppingList)App.getInstance().getResourceModelManager().getModel(ResourceId.LIST, id);
		return list.getObservable();
	}
	
	public static void load(Ident id, ListObserver observer)
	{
		// Registers the observer with the dispatch flag set to true.
		load(id).addObserver(observer, true);
	}
	
	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		super.onStateChanged(state);
		
		com.pelmeria.android.resources.lists.ShoppingList list = getInstance();
		// Without a resource instance the collection is left as it was, but observers are still
		// notified.
		if (list != null)
		{
			List<Position> positions = new ArrayList<>();
			Map<IdentByteArray, com.pelmeria.android.resources.position.Position> positionMap = list.getPositions();
			
			for (IdentByteArray resourceId : positionMap.keySet())
			{
				Position position = _positions.getPosition(resourceId);
				com.pelmeria.android.resources.position.Position resourcePosition = positionMap.get(resourceId);
				
				// An existing Position is reused and refreshed in place when its resource class is
				// unchanged. A position missing locally, or whose resource changed class, is
				// created anew by PositionUtil. Positions absent from the map are dropped when
				// setPositions replaces the collection.
				if (position == null || !position.getPosition().getClass().equals(resourcePosition.getClass()))
				{
					position = PositionUtil.getPosition(resourceId, resourcePosition, this);
				}
				else
				{
					position.setResourceInstance(resourcePosition, false);
				}
				positions.add(position);
			}
			// The collection is replaced before notifying so observers see the rebuilt positions.
			_positions.setPositions(positions);
		}
		getObservable().notifyOnStateChanged(state);
	}
	
	public Observable getObservable()
	{
		if (_observable == null)
		{
			_observable = new Observable(this);
		}
		return _observable;
	}

    public void setDate(DateTime date)
    {
        getInstance().setDate(date);
    }

	public void setName(String name)
	{
	    getInstance().setName(name);
	}

    @Override
    public String getName()
    {
        return getInstance().getName();
    }
}
