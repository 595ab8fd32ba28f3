package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * The stock of an article: one entry per warehouse that holds it.
 */
public class Stock
{
	@SerializableField(position = 0, type = 23)
	private StockEntry[] _entries;

	@SerializableField(position = 1, type = 22)
	private StockFields _fields;

	public Stock()
	{
	}

	/**
	 * The quantity in the warehouse, 0 if the warehouse holds none.
	 */
	public int getQuantity(Ident32 warehouseId)
	{
		// Missing entries or a null id give 0, the same as a warehouse without stock; the first
		// matching entry wins.
		if (_entries != null && warehouseId != null) {
			for (StockEntry entry : _entries) {
				if (warehouseId.equals(entry.getWarehouseId())) {
					return entry.getQuantity();
				}
			}
		}
		return 0;
	}

	public StockEntry[] getEntries()
	{
		return _entries;
	}

	public StockFields getStockFields()
	{
		return _fields;
	}

	@Override
	public String toString()
	{
		// Leaves _fields out.
		return "Stock " + Arrays.toString(_entries);
	}
}
