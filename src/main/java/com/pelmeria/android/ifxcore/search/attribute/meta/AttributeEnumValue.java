package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * One value of an enum attribute: the id the index holds and its display name.
 */
public class AttributeEnumValue {
    /**
     * Positions and types fix the serialized layout; changing either breaks reading data already
     * written.
     */
    @SerializableField(position = 0, type = 6)
    private int _valueId;

    @SerializableField(position = 1, type = 13)
    private String _name;

    public AttributeEnumValue() {
        // Required for serialization
    }

    public int getValueId() {
        return _valueId;
    }

    public String getName() {
        return _name;
    }
}
