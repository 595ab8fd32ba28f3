/*
 * Presents an order-detail resource as a read-only position list. Each time the model's state
 * changes, the positions from all deliveries are flattened into one Positions collection and the
 * Delivery objects are rebuilt. Mutating list operations throw, while save and markAsModified do
 * nothing, so code written against PositionList can read this list but not edit it. ListObserver
 * instances receive the whole detail through onListUpdated via a single Observable created on
 * first use. Totals, cells, messages and fields are read from the current resource instance on
 * each call, and reload asks the resource model manager to fetch this model again.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.order.OrderDetailFields;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrderDetail
	extends ResourceModel<com.pelmeria.android.resources.order.OrderDetail>
	implements PositionList, ModelObservable<ListObserver>
{
	private Observable _observable;

	/**
	 * Built in onStateChanged. It stays null until a state change arrives with an instance; until
	 * then getDeliveries returns an empty list.
	 */
	private List<Delivery> _deliveries;

	/**
	 * The flattened positions of all deliveries, with this detail as owner. List queries are
	 * answered from it.
	 */
	private Positions _positions = new Positions(this);

	@Override
	public void addObserver(ListObserver observer, boolean notifyNow)
	{
		getObservable().addObserver(observer, notifyNow);
	}

	@Override
	public int addPosition(Position position)
	{
		// Every mutating PositionList operation here (add, clear, delete) throws, which matches
		// isReadOnly returning true.
		throw new RuntimeException("operation not supported");
	}

	@Override
	public boolean adjustToQuantityStep()
	{
		return _positions.adjustToQuantityStep();
	}

	@Override
	public void clear()
	{
		throw new RuntimeException("operation not supported");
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
		throw new RuntimeException("operation not supported");
	}

	@Override
	public void deletePositions(List<? extends Position> positions)
	{
		throw new RuntimeException("operation not supported");
	}

	@Override
	public Ident getListId()
	{
		return getId();
	}

	@Override
	public String getName()
	{
		// An order detail has no list name, so null is returned.
		return null;
	}

	@Override
	public Position getPosition(Ident productId)
	{
		return _positions.getPosition(productId);
	}

	@Override
	public Position getPosition(Ident32 itemNumber)
	{
		return _positions.getPosition(itemNumber);
	}

	@Override
	public List<Position> getPositions()
	{
		return _positions.getPositions();
	}

	@Override
	public PositionFactory getPositionFactory()
	{
		// No factory is provided, since positions are created in onStateChanged instead.
		return null;
	}

	@Override
	public int getTotalQuantity(Ident32 itemNumber)
	{
		return _positions.getTotalQuantity(itemNumber);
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
		return true;
	}

	@Override
	public void markAsModified(Position positionId)
	{
		// do nothing
	}

	@Override
	public void removeObserver(ListObserver observer)
	{
		getObservable().removeObserver(observer);
	}

	@Override
	public void save()
	{
		// do nothing
	}

	/**
	 * Synchronized like getDeliveries, so a reader of the deliveries waits for a rebuild in
	 * progress to finish.
	 */
	@Override
	protected synchronized void onStateChanged(ResourceModelState state)
	{
		super.onStateChanged(state);

		com.pelmeria.android.resources.order.OrderDetail orderDetail = getInstance();
		// Without an instance, the existing positions and deliveries are kept and only observers
		// are notified.
		if (orderDetail != null) {
			List<Position> positions = new ArrayList<>();
			for (com.pelmeria.android.resources.order.Delivery delivery : orderDetail.getDeliveries()) {
				Map<IdentByteArray, com.pelmeria.android.resources.position.Position>
				rPositions = delivery.getPositions();
				for (IdentByteArray id : rPositions.keySet()) {
					// Looks up the position already held under this key so its object can be
					// reused across updates.
					Position iPosition = getPosition(id);
					com.pelmeria.android.resources.position.Position
					rPosition = rPositions.get(id);
					// A new position is built when none exists under this id, or when the held one
					// wraps a resource of a different class than the incoming one. For example, if
					// an id held resource class A and now arrives as class B, the old object is
					// replaced. Otherwise the existing object takes the new resource data in
					// place.
					if (iPosition == null
						|| ! iPosition.getPosition().getClass().equals(rPosition.getClass())) {
						iPosition = PositionUtil.getPosition(id, rPosition, this);
					} else {
						iPosition.setResourceInstance(rPosition, false);
					}
					// Positions from every delivery go into one list, in delivery order and then
					// in key iteration order.
					positions.add(iPosition);
				}
			}
			// The whole position set is replaced at once; positions absent from the new resource
			// drop out.
			_positions.setPositions(positions);
			_deliveries = Delivery.build(orderDetail.getDeliveries(), this);
		}

		// Observers are notified after positions and deliveries are rebuilt, and also when there
		// was no instance.
		getObservable().notifyOnStateChanged(state);
	}

	public static Observable load(Ident orderDetailId) {
		App app = App.getInstance();
        OrderDetail orderDetail = (OrderDetail)
			app.getResourceModelManager().getModel(
        			ResourceId.ORDER_DETAIL, orderDetailId);
		// The cast relies on the manager returning an OrderDetail for ResourceId.ORDER_DETAIL.
		return orderDetail.getObservable();
	}

	public static Observable load(Ident orderDetailId, ListObserver observer) {
		Observable observable = load(orderDetailId);
		observable.addObserver(observer, true);
		return observable;
	}

	public static Observable load(
            Ident orderDetailId, ListObserver observer, int reloadPolicy) {
		App app = App.getInstance();
        OrderDetail orderDetail = (OrderDetail)
			app.getResourceModelManager().getModel(
        		ResourceId.ORDER_DETAIL, orderDetailId, reloadPolicy);
		orderDetail.addObserver(observer, true);
		return orderDetail.getObservable();
	}

	public static class Observable
        extends ResourceModelObservable<OrderDetail, ListObserver>
    {
        public Observable(OrderDetail model) {
			super(model);
		}

		@Override
        public void notifyModelUpdated(
        		ListObserver observer, OrderDetail order)
        {
        	observer.onListUpdated(order);
        }

		@Override
        protected void notifyModelUnavailable(
				ListObserver observer, Ident modelId, int modelType, int reason)
		{
			// The id is handed over as bytes because ListObserver takes a byte array id.
			observer.onListUnavailable(modelId.getBytes(), modelType, reason);
		}
    }

	public Price getTotal()
	{
		return Price.createTempOrNull(getInstance().getTotal());
	}

	public Price getGrandTotal()
	{
		return Price.createTempOrNull(getInstance().getGrandTotal());
	}

    public List<ActionCell> getActionCells()
    {
        return getInstance().getActionCells();
    }

    public List<Cell> getDetailCells()
    {
        return getInstance().getDetailCells();
    }

    public List<InfoMessage> getMessages()
    {
        return getInstance().getMessages();
    }

	public synchronized List<Delivery> getDeliveries()
    {
		// Returns an empty list before the first rebuild, never null.
		return _deliveries != null ? _deliveries : Collections.<Delivery>emptyList();
    }

    public OrderDetailFields getFields()
    {
		return getInstance().getFields();
    }

	public Observable getObservable() {
		if (_observable == null)
			_observable = new Observable(this);
		return _observable;
	}

	public void reload(int reloadPolicy)
	{
		ResourceModelManager rmm = getResourceModelManager();
		// The returned model is discarded; only the request to the manager for this id with the
		// given policy matters.
		rmm.getModel(ResourceId.ORDER_DETAIL, getId(), reloadPolicy);
	}
}
