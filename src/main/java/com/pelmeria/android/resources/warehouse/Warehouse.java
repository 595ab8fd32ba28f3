/*
 * Holds a warehouse's name, the ids of the stores it supplies and an extendable WarehouseFields
 * object, all read from storage. The class declares no constructor, so Java's default one builds
 * it with every field null.
 */
package com.pelmeria.android.resources.warehouse;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * A warehouse and the stores it supplies.
 */
public class Warehouse
{
	@SerializableField(position = 0, type = 13)
	private String _name;

	@SerializableField(position = 1, type = 23)
	private Ident32[] _storeIds;

	@SerializableField(position = 2, type = 22)
	private WarehouseFields _fields;

	public String getName()
	{
		return _name;
	}

	public Ident32[] getStoreIds()
	{
		return _storeIds;
	}

	public WarehouseFields getFields()
	{
		return _fields;
	}

	@Override
	public String toString()
	{
		// The fields object is left out of the debug text.
		return "Warehouse [name=" + _name + ", storeIds=" + Arrays.toString(_storeIds) + "]";
	}
}
