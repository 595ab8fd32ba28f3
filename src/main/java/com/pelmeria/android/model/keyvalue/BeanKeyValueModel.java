/*
 * Resolves dot-separated property paths on a bean by reflection. getValue walks public getters
 * from the root object. The setters resolve every segment but the last through getValue, then call
 * the matching public one-argument setter on the object found. String writes first convert the
 * text to the setter's parameter type. Checked reflection errors surface as IllegalStateException,
 * and a missing getter or setter as IllegalArgumentException.
 */
package com.pelmeria.android.model.keyvalue;

import java.lang.reflect.Method;

/**
 * Key value model over a Java bean: "person.name" reads getPerson().getName() and writes
 * getPerson().setName(value). Boolean properties may use an "is" getter. A null object on the way
 * reads as null; writing through it fails.
 */
public class BeanKeyValueModel implements KeyValueModel {

    private final Object _bean;

    public BeanKeyValueModel(Object bean) {
        _bean = bean;
    }

    @Override
    public Object getValue(String path) {
        Object current = _bean;
        // split takes a regex, so the dot is escaped; a path without dots yields a single segment.
        // Segments must not be empty, since capitalize reads their first character.
        for (String property : path.split("\\.")) {
            // Checked before each step, so a null midway returns null instead of throwing. For
            // example, "person.name" with getPerson() returning null yields null.
            if (current == null) {
                return null;
            }
            // The getter is looked up on the runtime class of the current object, so getters
            // declared only on a subclass are found.
            current = invoke(getter(current.getClass(), property), current);
        }
        return current;
    }

    @Override
    public void setValue(String path, Object value) {
        int lastDot = path.lastIndexOf('.');
        // For "person.name", lastDot is 6, owner is getValue("person") and property is "name".
        // With no dot, lastDot is -1, owner is the bean and substring(0) is the whole path.
        Object owner = lastDot < 0 ? _bean : getValue(path.substring(0, lastDot));
        String property = path.substring(lastDot + 1);
        // Reached when an intermediate getter returned null, because getValue then yields null.
        if (owner == null) {
            throw new IllegalStateException("No object for path " + path);
        }
        // The setter is matched by name and arity only, so the value must fit its parameter type.
        // A mismatch, or null for a primitive parameter, makes Method.invoke throw
        // IllegalArgumentException, which is not a ReflectiveOperationException and passes through
        // invoke unwrapped.
        invoke(setter(owner.getClass(), property), owner, value);
    }

    @Override
    public String getValueAsString(String path) {
        Object value = getValue(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public String[] getStrings(String path) {
        Object value = getValue(path);
        // A String[] is returned as it is. Any Collection becomes a new array of String.valueOf
        // for each element, so null elements become "null".
        if (value instanceof String[]) {
            return (String[]) value;
        } else if (value instanceof java.util.Collection) {
            return ((java.util.Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new);
        }
        return null;
    }

    /**
     * Converts the text to the property's type; an empty text sets null (or 0/false for a
     * primitive property).
     */
    @Override
    public void setValueFromString(String path, String value) {
        int lastDot = path.lastIndexOf('.');
        Object owner = lastDot < 0 ? _bean : getValue(path.substring(0, lastDot));
        if (owner == null) {
            throw new IllegalStateException("No object for path " + path);
        }
        Method setter = setter(owner.getClass(), path.substring(lastDot + 1));
        // Conversion follows the setter's declared parameter type. For example, "42" for an int
        // setter becomes 42, and "" becomes 0.
        invoke(setter, owner, fromString(setter.getParameterTypes()[0], value));
    }

    @Override
    public boolean getBoolean(String path) {
        Object value = getValue(path);
        // Only a Boolean true yields true; null and non-Boolean values read as false.
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public void setBoolean(String path, boolean value) {
        // Autoboxed to Boolean, which Method.invoke unboxes again for a primitive boolean setter.
        setValue(path, value);
    }

    private static Object fromString(Class<?> type, String value) {
        // Only null and "" count as empty. Whitespace-only text reaches valueOf after trim, so "
        // " for an int setter throws NumberFormatException.
        boolean empty = value == null || value.isEmpty();
        if (type == String.class) {
            // Strings pass through unchanged, so empty text stays empty rather than becoming null.
            return value;
        } else if (type == int.class || type == Integer.class) {
            return empty ? (type == int.class ? 0 : null) : Integer.valueOf(value.trim());
        } else if (type == long.class || type == Long.class) {
            return empty ? (type == long.class ? 0L : null) : Long.valueOf(value.trim());
        } else if (type == double.class || type == Double.class) {
            return empty ? (type == double.class ? 0d : null) : Double.valueOf(value.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            // Boolean.valueOf yields true only for "true" in any case; any other text becomes
            // false.
            return empty ? (type == boolean.class ? false : null) : Boolean.valueOf(value.trim());
        }
        // Other parameter types receive the text itself, which invoke accepts only if that type
        // can hold a String.
        return empty ? null : value;
    }

    private static String capitalize(String property) {
        return Character.toUpperCase(property.charAt(0)) + property.substring(1);
    }

    private static Method getter(Class<?> type, String property) {
        String name = capitalize(property);
        // get is tried before is, so a class with both getFoo and isFoo reads through getFoo.
        // getMethod finds public methods only, inherited ones included.
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return type.getMethod(prefix + name);
            } catch (NoSuchMethodException e) {
                // try the next prefix
            }
        }
        throw new IllegalArgumentException("No getter for " + property + " in " + type.getName());
    }

    private static Method setter(Class<?> type, String property) {
        String name = "set" + capitalize(property);
        // The first public one-argument method named setX wins. With overloads, the winner depends
        // on the order getMethods returns, and that order is unspecified.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        throw new IllegalArgumentException("No setter for " + property + " in " + type.getName());
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            // Wraps checked reflection errors, including an InvocationTargetException from the
            // called accessor, so callers see only unchecked exceptions.
            throw new IllegalStateException("Cannot call " + method.getName() + ": " + e, e);
        }
    }
}
