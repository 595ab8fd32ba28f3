package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * Matches an attribute whose value lies between a minimum and a maximum.
 */
public class RangeValueSearchCriterion extends SearchCriterion
{
	private int _minValue;
	private int _maxValue;
	private boolean _inclusive;

	public RangeValueSearchCriterion(int attributeId, int minValue, int maxValue, boolean inclusive)
	{
		super(attributeId);

		_minValue = minValue;
		_maxValue = maxValue;
		// Applies to both ends at once, so one open and one closed end cannot be expressed.
		_inclusive = inclusive;
	}

	public int getMinValue()
	{
		return _minValue;
	}

	public int getMaxValue()
	{
		return _maxValue;
	}

	/**
	 * Whether both ends belong to the range.
	 */
	public boolean isInclusive()
	{
		return _inclusive;
	}

	@Override
	public int getType()
	{
		// Tells this kind apart from the other SearchCriterion subclasses.
		return TYPE_RANGE_VALUE;
	}
}
