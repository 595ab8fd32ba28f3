package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the base class of a polymorphic resource: its serialized form starts with a type byte
 * (the subclass's Polymorphic.getType) that selects one of the listed subclasses.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PolymorphicObject {
    /**
     * Each listed subclass needs its own getType value, since the type byte alone selects it.
     */
    Class<?>[] classes() default {};
}
