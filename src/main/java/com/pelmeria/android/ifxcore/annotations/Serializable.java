package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives a serialized class a version, written before its fields and checked when read; -1 means
 * unversioned.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Serializable {
    /**
     * Change the version when the fields change; data written under another version fails the read
     * check.
     */
    int version() default -1;
}
