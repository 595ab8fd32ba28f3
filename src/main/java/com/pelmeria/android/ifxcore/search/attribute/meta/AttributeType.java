package com.pelmeria.android.ifxcore.search.attribute.meta;

/**
 * Kind of an attribute, held in the top four bits of its 16-bit id: 0 plain, 1 enum (single
 * values), 2 range (numeric values selected as ranges).
 */
public class AttributeType {
    public static final int PLAIN = 0;
    public static final int ENUM = 1;
    public static final int RANGE = 2;

    public static int getType(int attributeId) {
        // E.g. id 0x2005 gives 2 (range); only bits 12 to 15 count.
        return (attributeId >> 12) & 0xF;
    }
}
