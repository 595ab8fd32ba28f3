package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * Describes one search attribute of a domain's index (instance resource 100000, keyed by an
 * Ident32). The type byte selects the kind: 0 plain, 1 enum, 2 numeric.
 */
@PolymorphicObject(classes = { AttributeMeta.class, EnumAttributeMeta.class, NumericAttributeMeta.class })
public class AttributeMeta implements Polymorphic {
    // These follow the order of the classes named in PolymorphicObject (base 0, enum 1, numeric
    // 2), and each subclass returns its own from getType.
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_ENUM = 1;
    public static final int TYPE_NUMERIC = 2;

    // Field positions and types fix the serialized layout of this class; do not renumber them.
    @SerializableField(position = 0, type = 6)
    private int _attributeId;

    @SerializableField(position = 1, type = 13)
    private String _name;

    @SerializableField(position = 2, type = 0)
    private boolean _master;

    @SerializableField(position = 3, type = 6)
    private int _priority;

    public AttributeMeta() {
        // Required for serialization
    }

    @Override
    public int getType() {
        return TYPE_PLAIN;
    }

    public int getAttributeId() {
        return _attributeId;
    }

    public String getName() {
        return _name;
    }

    /**
     * Whether the attribute is one of the domain's master attributes.
     */
    public boolean isMaster() {
        return _master;
    }

    public int getPriority() {
        return _priority;
    }
}
