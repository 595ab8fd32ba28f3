package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.time.DateTime;

/**
 * Order summary; only the number and order date have setters, and the other fields come from
 * deserialization.
 */
public class Order
{

	/**
	 * Fields marked optional may be absent in serialized data and then stay null; callers must
	 * check each getter.
	 */
	@SerializableField(optional = true, position = 4, type = 13)
	private String _contractName;

	@SerializableField(optional = true, position = 7, type = 13)
	private String _customerNumber;

	@SerializableField(optional = true, position = 3, type = 22)
	private DateTime _deliveryDate;

	@SerializableField(position = 10, type = 22)
	private OrderFields _fields;

	@SerializableField(optional = true, position = 8, type = 22)
	private Price _grandTotal;

	@SerializableField(optional = true, position = 9, type = 13)
	private String _linkId;

	@SerializableField(position = 0, type = 13)
	private String _number;

	@SerializableField(position = 1, type = 22)
	private DateTime _orderDate;

	@SerializableField(optional = true, position = 6, type = 13)
	private String _orderReference;

	/**
	 * Serialized with type 28, unlike the int ordinal used by Delivery for its state.
	 */
	@SerializableField(position = 2, type = 28)
	private OrderState _orderState;

	@SerializableField(optional = true, position = 5, type = 13)
	private String _orderersName;

	/**
	 * Constructor of the order object.
	 */
	public Order()
	{
	}

	/**
	 * represents the textual representation of the object
	 */
	@Override
	public String toString()
	{
		// No trailing newline or bracket, unlike the other toString methods in this package.
		return "Order: number=" + this._number + ", orderDate=" + this._orderDate + ", orderState=" + this._orderState + ", deliveryDate=" + this._deliveryDate + ", contractName=" + this._contractName + ", orderersName=" + this._orderersName + ", orderReference=" + this._orderReference + ", customerNumber=" + this._customerNumber + ", grandTotal=" + this._grandTotal + ", linkId=" + this._linkId + ", fields=" + this._fields;
	}

	/**
	 * @return String number of order
	 */
	public String getNumber()
	{
		return this._number;
	}

	/**
	 * @return Date order date.
	 */
	public DateTime getOrderDate()
	{
		return this._orderDate;
	}

	/**
	 * @return orderState, state of order
	 */
	public OrderState getOrderState()
	{
		return this._orderState;
	}

	/**
	 * @return DateTime deliveryDate, optional parameter
	 */
	public DateTime getDeliveryDate()
	{
		return this._deliveryDate;
	}

	/**
	 * @return String orderersName, optional parameter
	 */
	public String getOrderersName()
	{
		return this._orderersName;
	}

	/**
	 * @return String contractName, optional paramter
	 */
	public String getContractName()
	{
		return this._contractName;
	}

	/**
	 * @return String orderReference, optional parameter
	 */
	public String getOrderReference()
	{
		return this._orderReference;
	}

	/**
	 * @return String customerNumber, optional parameter
	 */
	public String getCustomerNumber()
	{
		return this._customerNumber;
	}

	/**
	 * @return Price grandTotal, optional parameter
	 */
	public Price getGrandTotal()
	{
		return this._grandTotal;
	}

	/**
	 * @return String linkId, optional parameter
	 */
	public String getLinkId()
	{
		return this._linkId;
	}

	/**
	 * @return OrderFields fields
	 */
	public OrderFields getFields()
	{
		return this._fields;
	}

	/**
	 * @param number
	 *            set number of order to uniquely identify the order
	 */
	public void setNumber(final String number)
	{
		this._number = number;
	}

	/**
	 * @param orderDate
	 *            DateTime when order was created
	 */
	public void setOrderDate(final DateTime orderDate)
	{
		this._orderDate = orderDate;
	}
}
