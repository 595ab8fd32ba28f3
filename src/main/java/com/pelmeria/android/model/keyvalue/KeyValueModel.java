package com.pelmeria.android.model.keyvalue;

/**
 * Values addressed by a path of property names separated by dots, e.g. "person.name"; edit forms
 * read and write their fields through it.
 */
public interface KeyValueModel {

    /**
     * A dot steps into a nested value; a single name addresses a top-level property.
     */
    Object getValue(String path);

    void setValue(String path, Object value);

    String getValueAsString(String path);

    /**
     * The strings at the path, e.g. the choices of a field; null if there are none.
     */
    String[] getStrings(String path);

    void setValueFromString(String path, String value);

    boolean getBoolean(String path);

    void setBoolean(String path, boolean value);
}
