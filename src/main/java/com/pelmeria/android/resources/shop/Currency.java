package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * This class represents an iso currency, where the exchange rate compares it to
 * another currency
 * 
 */
public class Currency {

  /** The ISO */
  @SerializableField(position = 0, type = 13)
  private String _iso;

  /** The name */
  @SerializableField(position = 1, type = 13, optional = true)
  private String _name;

  /** The exchange rate */
  @SerializableField(position = 2, type = 12)
  private double _exchangeRate;

  /** Constructor */
  public Currency() {
  }

  @Override
  public String toString() {
    // Null ISO or name values print as the text "null"; the exchange rate is a double, so it may
    // show a fraction or exponent form.
    return "Currency: iso=" + _iso + ", name=" + _name + ", exchangeRate=" + _exchangeRate;
  }

  /**
   * @return the exchangeRate
   */
  public double getExchangeRate() {
    // The rate is relative to some other currency, which this class does not record.
    return _exchangeRate;
  }

  /**
   * @return the iso
   */
  public String getIso() {
    return _iso;
  }

  /**
   * @return the name
   */
  public String getName() {
    return _name;
  }

}
