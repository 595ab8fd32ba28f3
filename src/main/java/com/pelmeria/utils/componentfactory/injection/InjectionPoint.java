/*
 * Immutable pair of a reflected field and the class that InjectionInfo uses to decide which group
 * the field joins.
 */
package com.pelmeria.utils.componentfactory.injection;

import java.lang.reflect.Field;

public class InjectionPoint
{
    public final Field field;
    public final Class<?> fieldClass;

    //
    // Construction
    //
    public InjectionPoint(Field field, Class<?> fieldClass)
    {
        this.field = field;
        this.fieldClass = fieldClass;
    }
}
