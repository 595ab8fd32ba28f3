/*
 * Wraps an order delivery resource and reads its fields straight through. build makes one wrapper
 * per resource delivery, and each wrapper shares the same order detail. getPositions resolves the
 * delivery's position ids against that detail each time it is called.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One delivery of an order detail; its positions are the order detail's position models of the
 * delivery's position ids.
 */
public class Delivery implements Serializable
{
	private final com.pelmeria.android.resources.order.Delivery _delivery;
	private final OrderDetail _orderDetail;

	public Delivery(com.pelmeria.android.resources.order.Delivery delivery, OrderDetail orderDetail)
	{
		_delivery = delivery;
		_orderDetail = orderDetail;
	}

	/**
	 * The models of the order detail's deliveries, in their order.
	 */
	public static List<Delivery> build(List<com.pelmeria.android.resources.order.Delivery> deliveries, OrderDetail orderDetail)
	{
		// A null list gives an empty, unmodifiable list rather than null.
		if (deliveries == null) {
			return Collections.emptyList();
		}
		// Capacity matches the input, and entries are added in resource order, one model each.
		List<Delivery> result = new ArrayList<>(deliveries.size());
		for (com.pelmeria.android.resources.order.Delivery delivery : deliveries) {
			result.add(new Delivery(delivery, orderDetail));
		}
		return result;
	}

	public String getName()
	{
		return _delivery.getName();
	}

	public DeliveryState getState()
	{
		return _delivery.getState();
	}

	public DateTime getCreateTime()
	{
		return _delivery.getCreateTime();
	}

	public DateTime getPackTime()
	{
		return _delivery.getPackTime();
	}

	public DateTime getLoadTime()
	{
		return _delivery.getLoadTime();
	}

	public DateTime getEstimatedDeliveryTime()
	{
		return _delivery.getEstimatedDeliveryTime();
	}

	public DateTime getUnloadTime()
	{
		return _delivery.getUnloadTime();
	}

	public String getTransportInfo()
	{
		return _delivery.getTransportInfo();
	}

	public IdentByteArray getDeliveryDetailId()
	{
		return _delivery.getDeliveryDetailId();
	}

	/**
	 * The position models of this delivery; ids the order detail does not hold are left out.
	 */
	public List<Position> getPositions()
	{
		// Builds a new list on each call from the current order detail, so a position the detail
		// can resolve later shows up on the next call.
		List<Position> positions = new ArrayList<>();
		if (_delivery.getPositions() != null) {
			// Only the keys of the delivery's position map are used, and the result follows the
			// iteration order of that key set.
			for (IdentByteArray id : _delivery.getPositions().keySet()) {
				Position position = _orderDetail.getPosition(id);
				if (position != null) {
					positions.add(position);
				}
			}
		}
		return positions;
	}

	@Override
	public String toString()
	{
		// The text comes from the resource delivery's own toString.
		return "Delivery: " + _delivery;
	}
}
