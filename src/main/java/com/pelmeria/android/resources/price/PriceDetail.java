package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class PriceDetail
{
	@SerializableField(position = 0, type = 13, optional = true)
	private String _text;

	/**
	 * Boxed Long so that a missing price can be null, which matches optional = true.
	 */
	@SerializableField(position = 1, type = 10, optional = true)
	private Long _price;

	public PriceDetail()
	{
		// Required for serialization
	}

	/**
	 * Creates a new PriceDetail.
	 * 
	 * @param text
	 *            The text
	 * @param price
	 *            The price
	 */
	public PriceDetail(String text, Long price)
	{
		_text = text;
		_price = price;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		// The output begins with the label "InfoMessage", not "PriceDetail".
		return "InfoMessage [_text=" + _text + ", _price=" + _price + ']';
	}

	/**
	 * @return the text
	 */
	public String getText()
	{
		return _text;
	}

	/**
	 * @return the price
	 */
	public Long getPrice()
	{
		return _price;
	}

}
