/*
 * Describes one package of a delivery by its type, its number and an optional delivery time. Both
 * equals and hashCode use all three fields, and a null field matches only null. This is what
 * DeliveryDetail relies on when it compares and hashes its package arrays element by element.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

public class Package
{

	@SerializableField(optional = true, position = 2, type = 22)
	private DateTime _deliveryTime;

	@SerializableField(position = 1, type = 13)
	private String _number;

	@SerializableField(position = 0, type = 13)
	private String _type;

	/**
	 * Constructor of the package object.
	 */
	public Package()
	{
	}

	@Override
	public boolean equals(final Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(obj == null)
		{
			return false;
		}
		// The exact class check means a subclass instance never equals a Package.
		if(this.getClass() != obj.getClass())
		{
			return false;
		}
		Package other = (Package)obj;
		// Each field is compared null-safely: two nulls match, but null against a value does not,
		// and the first mismatch returns false.
		if(this._deliveryTime == null)
		{
			if(other._deliveryTime != null)
			{
				return false;
			}
		}
		else if(!this._deliveryTime.equals(other._deliveryTime))
		{
			return false;
		}
		if(this._number == null)
		{
			if(other._number != null)
			{
				return false;
			}
		}
		else if(!this._number.equals(other._number))
		{
			return false;
		}
		if(this._type == null)
		{
			if(other._type != null)
			{
				return false;
			}
		}
		else if(!this._type.equals(other._type))
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Each field is folded in as result = 31 * result + hash, with null adding 0; with all
		// three fields null this gives 31, 961 and then 29791.
		result = prime * result + (this._deliveryTime == null ? 0 : this._deliveryTime.hashCode());
		result = prime * result + (this._number == null ? 0 : this._number.hashCode());
		result = prime * result + (this._type == null ? 0 : this._type.hashCode());
		return result;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString()
	{
		return "Package [_type=" + this._type + ", _number=" + this._number + ", _deliveryTime=" + this._deliveryTime + "]";
	}

	/**
	 * @return the deliveryTime
	 */
	public DateTime getDeliveryTime()
	{
		return this._deliveryTime;
	}

	/**
	 * @return the number
	 */
	public String getNumber()
	{
		return this._number;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return this._type;
	}
}
