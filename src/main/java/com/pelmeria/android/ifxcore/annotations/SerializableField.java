package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that ResourceSerializer writes and reads. Positions run 0..n-1 within each
 * declaring class; type is the serialization type code (0 boolean, 1 byte, 3 short, 6 int,
 * 10 long, 12 double, 13 string, 14 date, 16-19 primitive arrays, 22 nested object, 23 object
 * array, 24 list, 25 configurable, 26 remaining bytes, 27 length-encoded int, 28 enum ordinal,
 * 29 map).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableField {
    /**
     * Must be unique within the declaring class and leave no gap in 0..n-1, since it fixes the
     * write and read order.
     */
    short position();

    short type();

    boolean optional() default false;

    /**
     * Key of a configurable or removable field in the FieldConfiguration; -1 for none.
     */
    short key() default -1;

    /**
     * A removable field also needs a key other than -1 to be found in the FieldConfiguration.
     */
    boolean removable() default false;
}
