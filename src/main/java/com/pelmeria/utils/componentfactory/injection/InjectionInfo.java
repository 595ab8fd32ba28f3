/*
 * Sorts reflected fields into three groups as they are added: fields that can hold the
 * ComponentFactory, fields that can hold a Context, and all other fields. Each field is made
 * accessible on the way in, so it can be written later even if it is private.
 */
package com.pelmeria.utils.componentfactory.injection;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

public class InjectionInfo
{
    private final Collection<InjectionPoint> _otherInjectionPoints = new ArrayList<>();
    private final Collection<Field> _contextInjectionPoints = new ArrayList<>();
    private final Collection<Field> _factoryInjectionPoints = new ArrayList<>();

    public void addInjectionPoint(InjectionPoint injectionPoint)
    {
        injectionPoint.field.setAccessible(true);
        // isAssignableFrom is true when the field's type is ComponentFactory or one of its
        // supertypes, Object included. Because this check runs first, such a field always lands in
        // the factory group.
        if (injectionPoint.fieldClass.isAssignableFrom(ComponentFactory.class))
        {
            _factoryInjectionPoints.add(injectionPoint.field);
        }
        else if (injectionPoint.fieldClass.isAssignableFrom(Context.class))
        {
            _contextInjectionPoints.add(injectionPoint.field);
        }
        else
        {
            // Only this group keeps the whole InjectionPoint; the other two groups keep just the
            // Field.
            _otherInjectionPoints.add(injectionPoint);
        }
    }

    //
    // Accessors
    //

    public Collection<InjectionPoint> getOtherInjectionPoints()
    {
        return _otherInjectionPoints;
    }

    public Collection<Field> getContextInjectionPoints()
    {
        return _contextInjectionPoints;
    }

    public Collection<Field> getFactoryInjectionPoints()
    {
        return _factoryInjectionPoints;
    }
}
