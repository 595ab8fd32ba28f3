package com.pelmeria.android.ifxcore.serialization;

import java.lang.reflect.Field;

/**
 * One serialized field of a class, as ResourceSerializer reads it from the SerializableField
 * annotation.
 */
class FieldDescriptor {
    Field field;
    short type;
    boolean optional;
    /**
     * Order of the field within its class's serialized form.
     */
    short position;
}
