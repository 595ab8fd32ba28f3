/*
 * Pairs an order with its detail in one holder whose fields are final, so both can be passed or
 * returned together; neither field is checked for null.
 */
package com.pelmeria.android.model.user.order;

/**
 * An order together with its loaded detail.
 */
public class OrderWithDetail
{
	private final Order _order;
	private final OrderDetail _orderDetail;

	public OrderWithDetail(Order order, OrderDetail orderDetail)
	{
		_order = order;
		_orderDetail = orderDetail;
	}

	public Order getOrder()
	{
		return _order;
	}

	public OrderDetail getOrderDetail()
	{
		return _orderDetail;
	}
}
