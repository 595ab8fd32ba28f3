package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

/**
 * Meta of a numeric attribute: how its raw index values decode (number type 0 unsigned int,
 * 1 floating int, shifted by the zero offset) and its display units.
 */
public class NumericAttributeMeta extends AttributeMeta {
    /**
     * Marked optional so data without a unit still reads; the field then stays null.
     */
    @SerializableField(position = 0, type = 13, optional = true)
    private String _unitName;

    @SerializableField(position = 1, type = 1)
    private byte _numberType;

    @SerializableField(position = 2, type = 6)
    private int _zeroOffset;

    /**
     * Returned without a copy, so sorting by one caller changes the order every later reader sees.
     */
    @SerializableField(position = 3, type = 24)
    private List<AttributeScaleEntry> _unitScaleEntries;

    public NumericAttributeMeta() {
        // Required for serialization
    }

    @Override
    public int getType() {
        return TYPE_NUMERIC;
    }

    /**
     * Null when the attribute has no unit.
     */
    public String getUnitName() {
        return _unitName;
    }

    public byte getNumberType() {
        return _numberType;
    }

    public int getZeroOffset() {
        return _zeroOffset;
    }

    /**
     * The list itself, which callers may sort.
     */
    public List<AttributeScaleEntry> getUnitScaleEntries() {
        return _unitScaleEntries;
    }
}
