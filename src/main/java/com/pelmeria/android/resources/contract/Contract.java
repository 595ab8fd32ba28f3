/*
 * Mutable record of a contract holding a name, a number, a delivery address id and
 * product-specific fields; each has a getter and a setter, so the object can be filled by
 * deserialization or edited by callers.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

/**
 * A contract (job site) the user orders for, stored locally: its name, number and delivery
 * address.
 */
public class Contract
{
	/**
	 * Name, number and delivery address id are optional and may be null; only the fields object is
	 * required.
	 */
	@SerializableField(position = 0, type = 13, optional = true)
	private String _name;

	@SerializableField(position = 1, type = 13, optional = true)
	private String _number;

	@SerializableField(position = 2, type = 22, optional = true)
	private IdentByteArray _deliveryAddressId;

	@SerializableField(position = 3, type = 22)
	private ContractFields _fields;

	/**
	 * Leaves _fields null; ContractFactory.createContract fills it through setFields right after
	 * creating the instance.
	 */
	public Contract()
	{
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getNumber()
	{
		return _number;
	}

	public void setNumber(String number)
	{
		_number = number;
	}

	public IdentByteArray getDeliveryAddressId()
	{
		return _deliveryAddressId;
	}

	public void setDeliveryAddressId(IdentByteArray deliveryAddressId)
	{
		_deliveryAddressId = deliveryAddressId;
	}

	public ContractFields getFields()
	{
		return _fields;
	}

	public void setFields(ContractFields fields)
	{
		_fields = fields;
	}

	@Override
	public String toString()
	{
		return "Contract [name=" + _name + ", number=" + _number + ", deliveryAddressId=" + _deliveryAddressId + ", fields=" + _fields + "]";
	}
}
