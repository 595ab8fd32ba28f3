/*
 * A price made of two raw long amounts: the amount to pay and the amount before the rebate. Both
 * are required fields at positions 0 and 1, and getType answers REBATE_PRICE.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * A reduced price: the raw value to pay and the raw value before the rebate.
 */
public class RebatePrice extends Price
{
	@SerializableField(position = 0, type = 10)
	protected long _value;

	@SerializableField(position = 1, type = 10)
	protected long _oldValue;

	public RebatePrice()
	{
		// Required for serialization
	}

	/**
	 * No check ties the two amounts together, so value 799 with oldValue 999 is stored as given.
	 */
	public RebatePrice(long value, long oldValue)
	{
		_value = value;
		_oldValue = oldValue;
	}

	@Override
	public int hashCode()
	{
		// Starts from HashCodeUtil.SEED, then mixes in the value and the old value in that order.
		return HashCodeUtil.hash(HashCodeUtil.hash(HashCodeUtil.SEED, _value), _oldValue);
	}

	@Override
	public String toString()
	{
		return "RebatePrice: value=" + _value + ", oldValue=" + _oldValue + ", " + super.toString();
	}

	public long getValue()
	{
		return _value;
	}

	public long getOldValue()
	{
		return _oldValue;
	}

	@Override
	public int getType()
	{
		return Price.REBATE_PRICE;
	}
}
