package com.pelmeria.android.resources.lists;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.time.DateTime;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serialized list of positions keyed by identifier; the SerializableField position values, not
 * field declaration order, fix the serialized order of the fields.
 */
public class ShoppingList
{
	@SerializableField(optional = true, position = 2, type = 22)
	private DateTime _date;

	@SerializableField(position = 4, type = 22)
	private ShoppingListFields _fields;

	@SerializableField(position = 1, type = 13)
	private String _name;

	/**
	 * Protected so subclasses can reach it; it may be null after the default constructor, or an
	 * immutable empty map after setPositions(null).
	 */
	@SerializableField(position = 0, type = 29)
	protected Map<IdentByteArray, Position> _positions;

	@SerializableField(position = 3, type = 0)
	private boolean _readOnly;

	/**
	 * Constructor of the shopping list object.
	 */
	public ShoppingList()
	{
	}

	/**
	 * Constructor of the shopping list object.
	 * 
	 * @param fields
	 *            Shopping list fields. It can be null.
	 */
	public ShoppingList(final ShoppingListFields fields)
	{
		super();
		this._fields = fields;
	}

	/**
	 * @return The representation of the shopping list as a string.
	 */
	@Override
	public String toString()
	{
		return "ShoppingList: name=" + this._name + ", date=" + this._date + ", readOnly=" + this._readOnly + "\n, " + "fields=" + this._fields + this._positions + "\n";
	}

	/**
	 * @return The shopping list date.
	 */
	public DateTime getDate()
	{
		return this._date;
	}

	/**
	 * @return The shopping list fields information.
	 */
	public ShoppingListFields getFields()
	{
		return this._fields;
	}

	/**
	 * @return The shopping list name.
	 */
	public String getName()
	{
		return this._name;
	}

	/**
	 * @return The positions of the shopping list.
	 */
	public LinkedHashMap<IdentByteArray, Position> getPositions()
	{
		// Callers always get a fresh mutable copy, even when the field is null or the immutable
		// empty map, so edits never reach this list.
		if(this._positions == null)
		{
			return new LinkedHashMap<IdentByteArray, Position>();
		}
		return new LinkedHashMap<IdentByteArray, Position>(this._positions);
	}

	/**
	 * @return Is the shopping list in read only state.
	 */
	public boolean isReadOnly()
	{
		return this._readOnly;
	}

	/**
	 * Set the date of the shopping list.
	 * 
	 * @param date
	 *            Date object. It can be null.
	 */
	public void setDate(final DateTime date)
	{
		this._date = date;
	}

	/**
	 * Set the name of this shopping list.
	 * 
	 * @param name
	 *            Name of this shopping list.
	 */
	public void setName(final String name)
	{
		this._name = name;
	}

	/**
	 * Set the positions map. the positions are stored with an ID.
	 * 
	 * @param positions
	 *            Positions map. It can be null.
	 */
	public void setPositions(final Map<IdentByteArray, Position> positions)
	{
		if(positions == null)
		{
			// An immutable empty map rather than null; getPositions copies it, so callers never
			// see the immutable instance.
			this._positions = Collections.emptyMap();
		}
		else
		{
			// Copied into a LinkedHashMap so later changes to the caller's map do not leak in and
			// insertion order is kept.
			this._positions = new LinkedHashMap<IdentByteArray, Position>(positions);
		}
	}

	/**
	 * Change the read only state of the list.
	 * 
	 * @param readOnly
	 *            Read only state.
	 */
	public void setReadOnly(final boolean readOnly)
	{
		this._readOnly = readOnly;
	}

}
