package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

/**
 * A unit of an article (sales, packaging or price display unit): its name and how many pieces it
 * holds, e.g. "box of 6".
 */
public class Unit
{
	@SerializableField(position = 0, type = 13)
	private String _name;

	@SerializableField(position = 1, type = 6)
	private int _quantity;

	public Unit()
	{
		// Required for serialization
	}

	public Unit(String name, int quantity)
	{
		_name = name;
		_quantity = quantity;
	}

	public String getName()
	{
		return _name;
	}

	public int getQuantity()
	{
		return _quantity;
	}

	/**
	 * Two units are equal when name and quantity match; a null name equals only another null name.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof Unit)) return false;
		Unit unit = (Unit) o;
		return _quantity == unit._quantity && Objects.equals(_name, unit._name);
	}

	/**
	 * Built from the same two fields as equals, so equal units hash alike.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(_name, _quantity);
	}

	@Override
	public String toString()
	{
		return "Unit [name=" + _name + ", quantity=" + _quantity + "]";
	}
}
