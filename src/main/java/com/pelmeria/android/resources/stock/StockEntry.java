/*
 * Pairs a warehouse id with a whole-number quantity. Stock.getQuantity scans its entries and
 * returns the quantity of the first entry whose warehouse id equals the one asked for.
 */
package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * The quantity of an article in one warehouse.
 */
public class StockEntry
{
	@SerializableField(position = 0, type = 22)
	private Ident32 _warehouseId;

	/**
	 * A field that was never set stays at 0.
	 */
	@SerializableField(position = 1, type = 6)
	private int _quantity;

	public StockEntry()
	{
	}

	public Ident32 getWarehouseId()
	{
		return _warehouseId;
	}

	public int getQuantity()
	{
		return _quantity;
	}

	@Override
	public String toString()
	{
		return "StockEntry [warehouseId=" + _warehouseId + ", quantity=" + _quantity + "]";
	}
}
