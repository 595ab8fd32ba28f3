/*
 * Holds a quote's number, _poNumber, state and expiry as read by the serializer. The expiry
 * arrives as a DateTime in _expirationDateRaw. After reading, onPostDeserialize converts it once
 * into the java.util.Date that getExpirationDate, equals and hashCode use.
 */
package com.pelmeria.sonepar.ca.resources.quote;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.sonepar.ca.model.quote.QuoteState;

import java.util.Date;
import java.util.Objects;

public class Quote implements SerializationListener {

    public Quote() {

    }

    @SerializableField(position = 0, type = 22)
    private DateTime _expirationDateRaw;

    /**
     * Derived, not annotated; it stays null until onPostDeserialize runs.
     */
    private Date _expirationDate;

    @SerializableField(position = 1, type = 13)
    private String _number;

    @SerializableField(position = 2, type = 13)
    private String _poNumber;

    @SerializableField(position = 3, type = 28)
    private QuoteState _quoteState;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Quote quote = (Quote) o;
        // Compares the converted Date, not the raw DateTime, so two quotes match when toDate
        // yields equal Dates; the enum state is compared with ==, which is exact for enum
        // constants.
        return Objects.equals(_number, quote._number) && Objects.equals(_poNumber, quote._poNumber) && _quoteState == quote._quoteState && Objects.equals(_expirationDate, quote._expirationDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_number, _poNumber, _quoteState, _expirationDate);
    }

    @Override
    public void onPostDeserialize() {
        // Calls toDate on the raw value, so _expirationDateRaw must already be non-null when this
        // hook runs.
        this._expirationDate = _expirationDateRaw.toDate();
    }

    /**
     * Nothing is converted before writing because only the raw DateTime is annotated, and this
     * class never changes it.
     */
    @Override
    public void onPreSerialize() {
        // nothing, not needed
    }

    public Date getExpirationDate() {
        return _expirationDate;
    }

    public String getNumber() {
        return _number;
    }

    public String getPoNumber() {
        return _poNumber;
    }

    public QuoteState getQuoteState() {
        return _quoteState;
    }
}
