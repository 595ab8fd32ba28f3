/*
 * Maps simple class names to the classes carrying NamedResource, built once from an
 * AnnotationScanner and then looked up by name.
 */
package com.pelmeria.utils.reflect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NamedResourceRegistry
{
    private final Map<String, Class<?>> _namedClasses = new HashMap<>();
    private boolean _initialized = false;

    public synchronized void init(AnnotationScanner ass)
    {
        if (!_initialized)
        {
            // The flag is set before scanning, so only the first init waits on the scanner, and
            // any later call does nothing, even if the first one threw.
            _initialized = true;
            Set<Class<?>> namedClasses = ass.getClassesWithAnnotations(NamedResource.class);
            for (Class<?> c : namedClasses)
            {
                // Keys are simple names, so com.a.Foo and com.b.Foo collide and raise
                // IllegalStateException.
                Class<?> existing = _namedClasses.put(c.getSimpleName(), c);
                if (existing != null)
                {
                    throw new IllegalStateException("Multiple named resources with same name: "
                                    + existing.getName() + ", " + c.getName());
                }
            }
        }
    }

    public synchronized Class<?> getClassForName(String name)
    {
        if (!_initialized)
        {
            throw new IllegalStateException("Not initialized");
        }
        // Returns null for a name with no registered class.
        return _namedClasses.get(name);
    }
}
