package com.pelmeria.android.ifxcore;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a class to the subclass that is instantiated in its place (resources, fields, models).
 */
public class OverrideClassRegistry
{
    /**
     * Guarded by this object's lock; both accessors are synchronized.
     */
    private final Map<Class<?>, Class<?>> _overrides = new HashMap<>();

    /**
     * A later override for the same class replaces the earlier one.
     */
    public synchronized void setOverrideClass(Class<?> clazz, Class<?> overrideClass)
    {
        _overrides.put(clazz, overrideClass);
    }

    /**
     * The override registered for the class, or the class itself (null stays null).
     */
    public synchronized Class<?> getOverrideClass(Class<?> clazz)
    {
        Class<?> overrideClass = _overrides.get(clazz);
        // The lookup is one level only: an override registered for the override class is not
        // followed.
        return overrideClass != null ? overrideClass : clazz;
    }
}
