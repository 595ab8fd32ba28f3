package com.pelmeria.android.ifxcore.search.attribute.values;

/**
 * A collection of attribute values inside a domain.
 */
@Deprecated
public interface AttributeValues {

    /**
     * Codes returned by getType(); TYPE_SEARCH_RESULT is listed apart from the other three.
     */
    public static final int TYPE_SINGLE_VALUE = 0;
    public static final int TYPE_ARRAY_VALUES = 1;
    public static final int TYPE_UNION = 2;

    public static final int TYPE_SEARCH_RESULT = 3;

    public int getType();
}
