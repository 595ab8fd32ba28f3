package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Meta of an enum attribute: its values in display order.
 */
public class EnumAttributeMeta extends AttributeMeta {
    /**
     * Positions restart at 0 in this subclass; the list order is the display order.
     */
    @SerializableField(position = 0, type = 24)
    private List<AttributeEnumValue> _enumValues;

    @SerializableField(position = 1, type = 0)
    private boolean _enumValuesExclusive;

    public EnumAttributeMeta() {
        // Required for serialization
    }

    @Override
    public int getType() {
        return TYPE_ENUM;
    }

    /**
     * Whether an item has at most one of the values.
     */
    public boolean isEnumValuesExclusive() {
        return _enumValuesExclusive;
    }

    /**
     * The values with the given ids, in display order; ids without a value are left out.
     */
    public List<AttributeEnumValue> getSortedEnumValues(int[] valueIds) {
        // Duplicate ids in the input still yield each value only once.
        Set<Integer> ids = new HashSet<>();
        for (int valueId : valueIds) {
            ids.add(valueId);
        }
        List<AttributeEnumValue> result = new ArrayList<>();
        // Walking the meta's own list, not the input, keeps display order whatever order the ids
        // arrive in.
        for (AttributeEnumValue value : _enumValues) {
            if (ids.contains(value.getValueId())) {
                result.add(value);
            }
        }
        return result;
    }
}
