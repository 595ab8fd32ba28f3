/*
 * Holds one key string and one value string for use inside KeyValuesCell lists. Both are marked as
 * required serialized fields, at positions 0 and 1, and equality and hashing use both strings.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

public class KeyValuePair {
    @SerializableField(position = 0, type = 13)
    private String _key;
    @SerializableField(position = 1, type = 13)
    private String _value;

    public KeyValuePair() { }

    public KeyValuePair(String key, String value) {
        _key = key;
        _value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyValuePair that = (KeyValuePair) o;
        // Because equality uses both parts, a List<KeyValuePair> compares pair by pair, and
        // duplicate keys with different values stay distinct entries.
        return Objects.equals(_key, that._key) &&
               Objects.equals(_value, that._value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_key, _value);
    }

    @Override
    public String toString() {
        return "KeyValuePair{" +
               "_key='" + _key + '\'' +
               ", _value='" + _value + '\'' +
               '}';
    }

    public String getKey() {
        return _key;
    }
    public String getValue() {
        return _value;
    }
}
