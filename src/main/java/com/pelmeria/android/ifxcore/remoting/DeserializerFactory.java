/*
 * Builds readers that turn a ResourceReader stream into Java values for a target class and, for
 * collections, its generic Type. createDeserializerFor picks a branch by testing the target
 * against boxed primitives, String, arrays, List, Set and Map in that order, and falls back to an
 * enum or resource-object reader. Collection branches recurse on the generic arguments that
 * TypeExtractor yields, so a nested shape such as List<Map<String, Integer>> is handled one level
 * at a time. Child deserializers are created inside each deserialize call, not when the outer one
 * is built, and collections come back unmodifiable.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.util.Pair;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.serialization.EnumSerializer;
import com.pelmeria.android.ifxcore.serialization.ObjectSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DeserializerFactory {
    /**
     * Each check asks whether clazz can hold the candidate type, so a broader target also matches
     * an early branch: Number or Object takes the Integer branch, and CharSequence takes the
     * String branch. type is used only for List, Set and Map and may be null otherwise.
     */
    public static <T> Deserializer<T> createDeserializerFor(final Class<T> clazz, final Type type) {
        if (clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(int.class)) {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    // readInt yields a primitive; the Integer cast boxes it so the unchecked cast
                    // to T compiles, and the branches below follow the same pattern.
                    return (T)(Integer)reader.readInt();
                }
            };
        }
        else if (clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(long.class)) {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    return (T)(Long)reader.readLong();
                }
            };
        }
        else if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(double.class)) {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    return (T)(Double)reader.readDouble();
                }
            };
        }
        else if (clazz.isAssignableFrom(Boolean.class) || clazz.isAssignableFrom(boolean.class)) {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    return (T)(Boolean)reader.readBoolean();
                }
            };
        }
        else if (clazz.isAssignableFrom(Byte.class) || clazz.isAssignableFrom(byte.class)) {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    return (T)(Byte)reader.readByte();
                }
            };
        }
        else if (clazz.isAssignableFrom(String.class)) {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    return (T)reader.readString();
                }
            };
        }
        else if (clazz.isArray()) {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    // The component reader gets a null type, so reading an array whose elements
                    // are List, Set or Map throws IllegalArgumentException.
                    Deserializer valueDeserializer  = createDeserializerFor(clazz.getComponentType(), null);
                    // The element count precedes the elements; Array.newInstance throws
                    // NegativeArraySizeException for a negative count.
                    int len = reader.readLength();
                    Object array = Array.newInstance(clazz.getComponentType(), len);
                    for (int i = 0; i < len; ++i) {
                        // For a primitive component such as int[], Array.set unboxes each value
                        // the child reader returns.
                        Array.set(array, i, valueDeserializer.deserialize(reader));
                    }
                    return (T)array;
                }
            };
        }
        else if (clazz.isAssignableFrom(List.class)) {
            // A bare Class loses its element type to erasure, so the generic Type is the only
            // source of the element class.
            if (type == null) {
                throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
            }

            return createDeserializerForList(type);
        }
        else if (clazz.isAssignableFrom(Set.class)) {
            if (type == null) {
                throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
            }

            return createDeserializerForSet(type);
        }
        else if (clazz.isAssignableFrom(Map.class)) {
            if (type == null) {
                throw new IllegalArgumentException("Deserializing to a collection is only possible when specifying the generic type");
            }

            // The argument count is checked when the deserializer is built, so a bad Type fails
            // before any bytes are read.
            final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(type).extractedArguments;
            if (extractedArguments.size() != 2) {
                throw new IllegalArgumentException("Unusual number of generic arguments");
            }

            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    Pair<Class<?>, Type> keyArgument = extractedArguments.get(0);
                    Pair<Class<?>, Type> valueArgument = extractedArguments.get(1);

                    Deserializer keyDeserializer = createDeserializerFor(keyArgument.first, keyArgument.second);
                    Deserializer valueDeserializer = createDeserializerFor(valueArgument.first, valueArgument.second);

                    // Per entry the stream holds the key, a boolean presence flag, then the value
                    // only when the flag is true; for Map<String, Integer>, length 2, "a", true,
                    // 5, "b", false gives {a=5, b=null}.
                    int len = reader.readLength();
                    Map parsedMap = new HashMap(len);
                    for (int i = 0; i < len; ++i) {
                        Object parsedKey = keyDeserializer.deserialize(reader);
                        Object parsedValue = null;

                        if (reader.readBoolean()) {
                            parsedValue = valueDeserializer.deserialize(reader);
                        }

                        // A repeated key overwrites the earlier entry, so the map can hold fewer
                        // than len entries.
                        parsedMap.put(parsedKey, parsedValue);
                    }

                    return (T) Collections.unmodifiableMap(parsedMap);
                }
            };
        }
        else {
            return new Deserializer<T>() {
                @SuppressWarnings("unchecked")
                public T deserialize(ResourceReader reader) throws IOException {
                    try {
                        // Enums go through EnumSerializer; every other class is built by
                        // ResourceSerializer's createInstance.
                        ObjectSerializer complexDeserializer = clazz.isEnum() ? new EnumSerializer(clazz) : new ResourceSerializer(clazz, null);
                        return (T)complexDeserializer.createInstance(reader);
                    } catch (ConfigurationException | SerializationException ex) {
                        // Configuration and serialization failures are wrapped unchecked because
                        // deserialize declares only IOException, which still passes through
                        // unchanged.
                        throw new RuntimeException(ex);
                    }
                }
            };
        }// else
    }// createDeserializerFor

    /**
     * List elements carry no presence flag, unlike map values, so each element is read directly
     * after the count.
     */
    private static <T> Deserializer<T> createDeserializerForList(Type type) {
        final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(type).extractedArguments;
        if (extractedArguments.size() != 1) {
            throw new IllegalArgumentException("Unusual number of generic arguments");
        }

        return new Deserializer<T>() {
            @SuppressWarnings("unchecked")
            public T deserialize(ResourceReader reader) throws IOException {
                Pair<Class<?>, Type> argument = extractedArguments.get(0);
                Deserializer valueDeserializer = createDeserializerFor(argument.first, argument.second);
                int len = reader.readLength();
                // len is only the initial capacity here; a negative length makes ArrayList throw
                // IllegalArgumentException.
                List parsedList = new ArrayList(len);
                for (int i = 0; i < len; ++i) {
                    parsedList.add(valueDeserializer.deserialize(reader));
                }
                return (T) Collections.unmodifiableList(parsedList);
            }
        };
    }// createDeserializerForList

    /**
     * Same layout as the list reader; equal elements collapse, so the set may be smaller than the
     * count read.
     */
    private static <T> Deserializer<T> createDeserializerForSet(Type type) {
        final List<Pair<Class<?>, Type>> extractedArguments = new TypeExtractor(type).extractedArguments;
        if (extractedArguments.size() != 1) {
            throw new IllegalArgumentException("Unusual number of generic arguments");
        }

        return new Deserializer<T>() {
            @SuppressWarnings("unchecked")
            public T deserialize(ResourceReader reader) throws IOException {
                Pair<Class<?>, Type> argument = extractedArguments.get(0);
                Deserializer valueDeserializer = createDeserializerFor(argument.first, argument.second);

                int len = reader.readLength();
                Set parsedSet = new HashSet(len);
                for (int i = 0; i  < len; ++i) {
                    parsedSet.add(valueDeserializer.deserialize(reader));
                }
                return (T) Collections.unmodifiableSet(parsedSet);
            }
        };
    }// createDeserializerForSet
}//class DeserializerFactory
