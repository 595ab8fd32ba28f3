/*
 * Records, for each base class, the set of classes registered as its subclasses. addSubclass
 * checks assignability and adds to a set created on first use. getSubclasses hands out a fresh
 * copy, which is empty for an unknown base, so callers cannot change the stored sets.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MultiTypeSubclassRegistry
{
    private Map<Class<?>, Set<Class<?>>> _subclassesForClass = new HashMap<>();

    public Set<Class<?>> getSubclasses(final Class<?> baseClass)
    {
        ValidationUtil.validateNotNull(baseClass, "baseClass");

        final Set<Class<?>> subclasses = new HashSet<>();

        final Set<Class<?>> list = _subclassesForClass.get(baseClass);

        if (list != null)
        {
            subclasses.addAll(list);
        }

        return subclasses;
    }

    public void addSubclass(final Class<?> baseClass, final Class<?> subclass)
    {
        ValidationUtil.validateNotNull(baseClass, "baseClass");
        ValidationUtil.validateNotNull(subclass, "subclass");

        // isAssignableFrom also accepts the base class itself. So addSubclass(Number.class,
        // Integer.class) and addSubclass(Number.class, Number.class) pass, while
        // addSubclass(Integer.class, Number.class) throws.
        if (!baseClass.isAssignableFrom(subclass))
        {
            throw new IllegalArgumentException("" + subclass + " does not inherit from " + baseClass);
        }

        final Set<Class<?>> list = getOrCreateSubclassList(baseClass);

        // Adding the same pair twice leaves a single entry, because the set ignores duplicates.
        list.add(subclass);
    }

    private Set<Class<?>> getOrCreateSubclassList(final Class<?> baseClass)
    {
        Set<Class<?>> list = _subclassesForClass.get(baseClass);

        if (list == null)
        {
            list = new HashSet<>();
            _subclassesForClass.put(baseClass, list);
        }

        return list;
    }
}
