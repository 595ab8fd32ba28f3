/*
 * Base of a polymorphic price resource that carries a list of price details and a price-fields
 * object, stored at serialization positions 0 and 1. The annotation lists the six concrete
 * subclasses. Each subclass reports its kind through getType using the integer codes below, while
 * the base returns -1. The accessors only read and replace the references.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.util.List;

@PolymorphicObject(classes = { StandardPrice.class,
		RebatePrice.class,
		ScalePrice.class,
		OnRequestPrice.class,
		NoPrice.class,
		FreePrice.class })
public class Price implements Polymorphic
{
	// Kind codes returned by getType; ScalePrice, for example, returns SCALE_PRICE.
	public static final int STANDARD_PRICE = 0;
	public static final int REBATE_PRICE = 1;
	public static final int SCALE_PRICE = 2;
	public static final int ON_REQUEST_PRICE = 3;
	public static final int NO_PRICE = 4;
	public static final int FREE_PRICE = 6;

	@SerializableField(position = 0, type = 24)
	protected List<PriceDetail> _priceDetails;
	@SerializableField(position = 1, type = 22)
	protected PriceFields _priceFields;

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// There is no separator between the two parts, so null details and null fields give
		// "priceDetails=nullpriceFields=null".
		return "priceDetails=" + _priceDetails + "priceFields=" + _priceFields;
	}

	/**
	 * @return the priceDetails
	 */
	public List<PriceDetail> getPriceDetails()
	{
		return _priceDetails;
	}

	/**
	 * @return the priceFields
	 */
	public PriceFields getPriceFields()
	{
		return _priceFields;
	}

	/**
	 * @param priceDetails
	 *            the priceDetails to set
	 */
	public void setPriceDetails(List<PriceDetail> priceDetails)
	{
		_priceDetails = priceDetails;
	}

	/**
	 * @param priceFields
	 *            the priceFields to set
	 */
	public void setPriceFields(PriceFields priceFields)
	{
		_priceFields = priceFields;
	}

	/** {@inheritDoc} */
	@Override
	public int getType()
	{
		return -1;
	}
}
