package com.pelmeria.android.ifxcore.remoting;

import android.util.Pair;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves the generic arguments of a parameterized type into (raw class, full type) pairs; for
 * List&lt;Map&lt;String, Integer&gt;&gt; the one pair is (Map.class, Map&lt;String, Integer&gt;).
 */
class TypeExtractor {
    final List<Pair<Class<?>, Type>> extractedArguments = new ArrayList<>();

    TypeExtractor(Type type) {
        // A raw List has no type arguments to resolve, so it is rejected.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Not a parameterized type: " + type);
        }
        // One pair per type argument, in declaration order; Map<String, Integer> itself gives two
        // pairs.
        for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
            // A wildcard stands for its (first) upper bound, e.g. ? extends Foo for Foo.
            if (argument instanceof WildcardType) {
                argument = ((WildcardType) argument).getUpperBounds()[0];
            }
            extractedArguments.add(new Pair<Class<?>, Type>(rawClass(argument), argument));
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            // An empty array of the component type yields its array class; for example,
            // List<String>[] gives List[].class.
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        // Type variables such as T end up here, since no raw class is known for them.
        throw new IllegalArgumentException("Unsupported generic argument: " + type);
    }
}
