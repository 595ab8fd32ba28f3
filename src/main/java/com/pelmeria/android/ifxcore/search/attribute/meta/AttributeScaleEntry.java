package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * One display unit of a numeric attribute: a value is shown divided by the scale, followed by
 * the unit (e.g. scale 1000 and "km" for a value in m).
 */
public class AttributeScaleEntry {
    /**
     * A scale of 1 shows the value unchanged; e.g. 2500 with scale 1000 and "km" reads 2.5 km.
     */
    @SerializableField(position = 0, type = 10)
    private long _scale;

    @SerializableField(position = 1, type = 13)
    private String _displayUnit;

    public AttributeScaleEntry() {
        // Required for serialization
    }

    public long getScale() {
        return _scale;
    }

    public String getDisplayUnit() {
        return _displayUnit;
    }
}
