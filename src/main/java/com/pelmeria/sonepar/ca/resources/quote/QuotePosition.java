/*
 * Holds one quoted line: price, unit, optional article id, number, name, optional description and
 * a long quantity. The serializer fills all of these fields, and getters expose them.
 */
package com.pelmeria.sonepar.ca.resources.quote;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.price.Price;

/**
 * Does not override equals or hashCode, so QuotePositionWithId compares two separately read
 * positions by identity even when their fields match.
 */
public class QuotePosition {

    public QuotePosition() {

    }

    @SerializableField(position = 0, type = 22)
    private Price _price;

    @SerializableField(position = 1, type = 13)
    private String _unit;

    /**
     * Optional in its annotation, so getArticleId can return null, as can getDescription for the
     * other optional field.
     */
    @SerializableField(position = 2, type = 22, optional = true)
    private Ident32 _articleId;

    @SerializableField(position = 3, type = 13)
    private String _number;

    @SerializableField(position = 4, type = 13)
    private String _name;

    @SerializableField(position = 5, type = 13, optional = true)
    private String _description;

    @SerializableField(position = 6, type = 10)
    private long _quantity;


    public Price getPrice() {
        return _price;
    }

    public String getUnit() {
        return _unit;
    }

    public Ident32 getArticleId() {
        return _articleId;
    }

    public String getNumber() {
        return _number;
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Boxes the primitive quantity into a Long, so the result is never null and a new instance
     * yields 0.
     */
    public Long getQuantity() {
        return _quantity;
    }
}
