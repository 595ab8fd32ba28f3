package com.pelmeria.android.ifxcore;

/**
 * Settles the serialized fields that a class leaves configurable (type 25) or removable, by the
 * field's key.
 */
public interface FieldConfiguration
{
    /**
     * The serialization type of the configurable field with this key, -1 when not configured.
     */
    short getFieldType(short key);

    /**
     * Whether the removable field with this key is left out of the serialized form.
     */
    boolean isFieldRemoved(short key);
}
