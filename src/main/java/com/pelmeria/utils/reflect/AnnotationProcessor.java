/*
 * Builds an index from each annotation class name to the names of the classes that carry it. The
 * index is extended with @Inherited annotations passed down superclass chains. processClass
 * records a class's declared annotations, keeps the inheritable ones separately, and notes the
 * class's superclass. combine merges several processors, such as one per worker thread.
 * getClassesByAnnotation then copies inheritable annotations from parents to subclasses, parents
 * first, and returns the index.
 */
package com.pelmeria.utils.reflect;

import java.lang.annotation.Annotation;
import java.lang.annotation.Inherited;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AnnotationProcessor
{
    private Map<String, Set<String>> _classesByAnnotation = new HashMap<>();
    private Map<String, Set<String>> _inheritableAnnotationsByClass = new HashMap<>();
    private Map<String, String> _parents = new HashMap<>();
    /**
     * Cleared whenever a class is processed, so the next getClassesByAnnotation call repeats the
     * inheritance pass.
     */
    private boolean _processedInheritedAnnotations = false;

    public AnnotationProcessor()
    {
    }

    private AnnotationProcessor(Map<String, Set<String>> classesByAnnotation
                                , Map<String, Set<String>> inheritableAnnotationsByClass
                                , Map<String, String> parents)
    {
        _classesByAnnotation = classesByAnnotation;
        _inheritableAnnotationsByClass = inheritableAnnotationsByClass;
        _parents = parents;
    }

    public synchronized void processClass(Class<?> clazz)
    {
        _processedInheritedAnnotations = false;
        String className = clazz.getName();
        boolean processingInterface = clazz.isInterface();
        Annotation[] annotations = clazz.getDeclaredAnnotations();
        for (Annotation annotation : annotations)
        {
            Class<? extends Annotation> annotationClass = annotation.annotationType();
            String annotationName = annotationClass.getName();
            // In Java, @Inherited has no effect on interfaces, so annotations on an interface are
            // indexed but never marked inheritable.
            if (!processingInterface && annotationClass.isAnnotationPresent(Inherited.class))
            {
                Set<String> classesInherited = _inheritableAnnotationsByClass.get(className);
                if (classesInherited == null)
                {
                    classesInherited = new HashSet<>();
                    _inheritableAnnotationsByClass.put(className, classesInherited);
                }
                classesInherited.add(annotationName);
            }
            Set<String> classesAnnotated = _classesByAnnotation.get(annotationName);
            if (classesAnnotated == null)
            {
                classesAnnotated = new HashSet<>();
                _classesByAnnotation.put(annotationName, classesAnnotated);
            }
            classesAnnotated.add(className);
        }
        Class<?> superclass = clazz.getSuperclass();
        // A null parent marks the top of a chain: a class directly under Object, Object itself, an
        // interface, or a primitive type.
        if (superclass == null || superclass == Object.class)
        {
            _parents.put(className, null);
        }
        else
        {
            _parents.put(className, superclass.getName());
        }
    }

    public static AnnotationProcessor combine(List<AnnotationProcessor> processors)
    {
        Map<String, Set<String>> classesByAnnotation = new HashMap<>();
        Map<String, Set<String>> inheritableAnnotationsByClass = new HashMap<>();
        Map<String, String> parents = new HashMap<>();
        for (AnnotationProcessor p : processors)
        {
            // Parent and inheritable maps are merged with putAll, so a class seen by two
            // processors keeps the later processor's entry.
            parents.putAll(p._parents);
            inheritableAnnotationsByClass.putAll(p._inheritableAnnotationsByClass);
            for (Map.Entry<String, Set<String>> cbaEntry : p._classesByAnnotation.entrySet())
            {
                String annotationName = cbaEntry.getKey();
                Set<String> classesNames = cbaEntry.getValue();
                Set<String> existing = classesByAnnotation.get(annotationName);
                if (existing == null)
                {
                    // The first processor's set is reused rather than copied, so merging later
                    // processors adds names into that input processor's own set.
                    classesByAnnotation.put(annotationName, classesNames);
                }
                else
                {
                    existing.addAll(classesNames);
                }
            }
        }
        // The combined processor starts with the inheritance pass not yet done.
        return new AnnotationProcessor(classesByAnnotation, inheritableAnnotationsByClass, parents);
    }

    public synchronized Map<String, Set<String>> getClassesByAnnotation()
    {
        if (!_processedInheritedAnnotations)
        {
            // scan for inherited annotations
            _processedInheritedAnnotations = true;
            // assemble a list of all types that need to be scanned
            Set<String> hierarchy = new HashSet<>(_parents.keySet());
            // Each round removes exactly one class, so the loop runs once per recorded class.
            while (!hierarchy.isEmpty())
            {
                String child = hierarchy.iterator().next();
                // traverse up the hierarchy while the parent is still waiting to be processed
                String topParent = child;
                String parent = _parents.get(topParent);
                // Climbing stops at the highest ancestor that is still waiting. Its parent is then
                // null, already handled, or a class that was never processed.
                while (parent != null && hierarchy.contains(parent))
                {
                    topParent = parent;
                    parent = _parents.get(topParent);
                }
                // add any inherited annotations of the already processed parent
                if (parent != null)
                {
                    Set<String> annotationNames = _inheritableAnnotationsByClass.get(parent);
                    if (annotationNames != null)
                    {
                        for (String n : annotationNames)
                        {
                            // Every inheritable name was indexed when it was first recorded, so
                            // this entry already exists.
                            _classesByAnnotation.get(n).add(topParent);
                            Set<String> inheritable = _inheritableAnnotationsByClass.get(topParent);
                            if (inheritable == null)
                            {
                                inheritable = new HashSet<>();
                                _inheritableAnnotationsByClass.put(topParent, inheritable);
                            }
                            inheritable.add(n);
                        }
                    }
                }
                // remove this type from the list of those that remain
                hierarchy.remove(topParent);
            }
        }
        // Returns the live map, which later processClass calls and passes can still change.
        return _classesByAnnotation;
    }
}
