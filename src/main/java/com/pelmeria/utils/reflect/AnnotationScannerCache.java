/*
 * Serializable result of an annotation scan. It maps annotation class names to the names of
 * classes carrying them, and turns those names back into Class objects on each query.
 */
package com.pelmeria.utils.reflect;

import android.util.Log;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A cache object used by the annotation scanner.
 */
class AnnotationScannerCache implements Serializable
{
    private final Map<String, Set<String>> _classesByAnnotation;

    private long serialVersionUID = 20190513;

    //
    // Construction
    //
    public AnnotationScannerCache(Map<String, Set<String>> classesByAnnotation)
    {
        _classesByAnnotation = classesByAnnotation;
    }

    public Set<Class<?>> getClassesWithAnnotation(Class<? extends Annotation> annotationClass)
    {
        Set<String> classNames = _classesByAnnotation.get(annotationClass.getName());
        // An annotation never seen in the scan gives an empty set rather than null.
        classNames = (classNames != null) ? classNames : Collections.emptySet();
        Set<Class<?>> classes = new HashSet<>(classNames.size());
        for (String className : classNames)
        {
            try
            {
                // Names are resolved again on every call; a class that no longer loads is logged
                // as a warning and left out of the result.
                Class<?> clazz = Class.forName(className);
                classes.add(clazz);
            }
            catch (ClassNotFoundException e)
            {
                Log.w(getClass().getSimpleName(), e);
            }
        }
        return classes;
    }
}
