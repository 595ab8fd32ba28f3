/*
 * Pairs an IdentByteArray identifier with an optional QuotePosition; QuoteDetail holds a list of
 * these pairs.
 */
package com.pelmeria.sonepar.ca.resources.quote;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.Objects;

public class QuotePositionWithId {

    public QuotePositionWithId() {

    }

    @SerializableField(position = 0, type = 22)
    private IdentByteArray _ident;

    @SerializableField(position = 1, type = 22, optional = true)
    private QuotePosition _position;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuotePositionWithId that = (QuotePositionWithId) o;
        // Equal when both identifiers and both positions are equal by their own equals, with null
        // matching null.
        return Objects.equals(_ident, that._ident) && Objects.equals(_position, that._position);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal pairs hash alike.
        return Objects.hash(_ident, _position);
    }


    public IdentByteArray getIdent() {
        return _ident;
    }

    /**
     * Can return null, since the position is marked optional in its annotation.
     */
    public QuotePosition getPosition() {
        return _position;
    }
    
}
