/*
 * The analytics message for a placed order, with type code 2 among the message kinds. It carries
 * the order id, a required total and an optional shipping cost and tax rate as doubles. The fields
 * are numbered from position 0, apart from the AnalyticsMessage fields. Both constructors go
 * through the base constructor, which stamps the creation time.
 */
package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Object representing a placed order. Amounts are already divided by the price divisor.
 */
public class Transaction extends AnalyticsMessage {

    @SerializableField(position = 0, type = 22)
    private Ident32 _transactionId;

    @SerializableField(position = 1, type = 12)
    private double _totalPrice;

    /**
     * Shipping and tax use boxed Double, so an absent value stays null instead of reading as 0.0.
     */
    @SerializableField(position = 2, type = 12, optional = true)
    private Double _shippingPrice;

    @SerializableField(position = 3, type = 12, optional = true)
    private Double _taxRate;

    /**
     * The timestamp is set to the current time here, while the id and shop id stay 0 until set.
     */
    public Transaction() {
        super();
    }

    /**
     * For example, Transaction(id, 42.5, null, 19.0) records an order of 42.5 with no shipping
     * cost and a tax rate of 19.0.
     */
    public Transaction(Ident32 transactionId, double totalPrice, Double shippingPrice, Double taxRate) {
        super();
        _transactionId = transactionId;
        _totalPrice = totalPrice;
        _shippingPrice = shippingPrice;
        _taxRate = taxRate;
    }

    @Override
    public String toString() {
        return "Transaction [transactionId=" + _transactionId + ", totalPrice=" + _totalPrice
                + ", shippingPrice=" + _shippingPrice + ", taxRate=" + _taxRate + "]";
    }

    @Override
    public int getType() {
        // Type code 2 marks a transaction, after AppView's 0 and Event's 1.
        return 2;
    }
}
