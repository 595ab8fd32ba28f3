/*
 * Holds a shop's currency ids, warehouse ids and an extendable ShopFields object, all filled when
 * a stored shop is read back. Only getters are offered, and toString prints the two id arrays
 * element by element.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * A shop (domain): its currencies, the first being the default, and its warehouses.
 */
public class Shop
{
	@SerializableField(position = 0, type = 23)
	private Ident32[] _currencyIds;

	@SerializableField(position = 1, type = 23)
	private Ident32[] _warehouseIds;

	@SerializableField(position = 2, type = 22)
	private ShopFields _fields;

	public Shop()
	{
	}

	public Ident32[] getCurrencyIds()
	{
		return _currencyIds;
	}

	public Ident32[] getWarehouseIds()
	{
		return _warehouseIds;
	}

	public ShopFields getFields()
	{
		return _fields;
	}

	@Override
	public String toString()
	{
		// Arrays.toString prints "null" for an absent array instead of throwing.
		return "Shop [currencyIds=" + Arrays.toString(_currencyIds) + ", warehouseIds=" + Arrays.toString(_warehouseIds) + ", fields=" + _fields + "]";
	}
}
