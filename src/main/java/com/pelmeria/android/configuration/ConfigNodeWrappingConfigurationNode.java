/*
 * Adapts a ConfigNode tree to the ConfigurationNode interface by evaluating path keys against the
 * wrapped node and converting the found values to the Java type the caller asks for. nodeAt wraps
 * the sub-node it finds, so lookups can be chained; valueAt picks the target type from the runtime
 * class of its default, while valuesAt takes the type explicitly and converts each child of a
 * list. Path evaluation failures become ConfigurationPathNotFoundException, and the public value
 * readers turn missing or unconvertible entries into the caller's default instead of throwing.
 */
package com.pelmeria.android.configuration;

import android.util.Log;

import com.pelmeria.android.configuration.type.Color;
import com.pelmeria.android.ifxcore.config.ConfigList;
import com.pelmeria.android.ifxcore.config.ConfigNode;
import com.pelmeria.android.ifxcore.config.ConfigValue;
import com.pelmeria.android.ifxcore.config.InvalidPathException;
import com.pelmeria.android.ifxcore.config.PathEvaluationException;
import com.pelmeria.utils.common.ColorUtil;
import com.pelmeria.utils.configuration.ConfigurationNode;
import com.pelmeria.utils.configuration.ConfigurationPathNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ConfigNodeWrappingConfigurationNode implements ConfigurationNode {

    private final ConfigNode _node;

    public ConfigNodeWrappingConfigurationNode(ConfigNode node) {
        _node = node;
    }

    @Override
    public ConfigurationNode nodeAt(String key) throws ConfigurationPathNotFoundException {
        ConfigNode configNode = configNodeAt(key);

        return new ConfigNodeWrappingConfigurationNode(configNode);
    }

    @Override
    public <T> T valueAt(String key, T defaultValue) {
        // defaultValue must be non-null: its runtime class selects the conversion, e.g.
        // Boolean.FALSE routes to asBoolean and a Color routes to HTML colour parsing.
        Class<?> aClass = defaultValue.getClass();

        try {
            ConfigValue in = configValueAt(key);

            T out = (T) transform(in, aClass);

            // A null result means the value was absent or could not be converted, so the default
            // is used.
            if (out != null) {
                return out;
            }
        }
        catch (UnsupportedOperationException e) {
            // An unsupported target type is a caller error, so it is rethrown with the type and
            // key instead of being swallowed.
            throw new UnsupportedOperationException("Cannot unpack " + aClass + " for " + key);
        }
        catch (ConfigurationPathNotFoundException | ClassCastException | NumberFormatException e) {
            Log.e("IFXShop", getClass().getName() + "valueAt(" + key + "): " + e.getClass());
        }

        return defaultValue;
    }

    @Override
    public <T> List<T> valuesAt(String key, Class<T> aClass, List<T> defaultValue) {
        try {
            ConfigList in = (ConfigList) configNodeAt(key);

            List<ConfigNode> children = in.getChildren();

            List<T> out = new ArrayList<T>();

            for (ConfigNode node : children) {
                ConfigValue configValue = (ConfigValue) node;

                T v = transform(configValue, aClass);

                if (v != null) {
                    out.add(v);
                }
            }

            return out;
        }
        catch (ConfigurationPathNotFoundException | ClassCastException e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    private ConfigValue configValueAt(String key) throws ConfigurationPathNotFoundException {
        ConfigNode node = configNodeAt(key);
        return (ConfigValue) node;
    }

    private ConfigNode configNodeAt(String key) throws ConfigurationPathNotFoundException {
        try {
            // InvalidPathException and PathEvaluationException are folded into one exception
            // carrying the key, so callers see a single "not found" case.
            return _node.eval(key);
        }
        catch (InvalidPathException | PathEvaluationException e) {
            throw new ConfigurationPathNotFoundException(key, e);
        }
    }

    /**
     * isAssignableFrom matches the listed type or any supertype of it, and the branches are tried
     * in order. Returns null when the raw value is absent or an enum lookup fails.
     */
    private <T> T transform(ConfigValue in, Class<T> aClass) {
        if (aClass.isAssignableFrom(Boolean.class)) {
            Boolean b = in.asBoolean();

            return (T) b;
        }
        else if (aClass.isAssignableFrom(String.class)) {
            String s = in.asString();

            return (T) s;
        }
        else if (aClass.isAssignableFrom(Integer.class)) {
            // Integers are read as long and narrowed with intValue, which keeps only the low 32
            // bits, e.g. 4294967297 becomes 1.
            Long l = in.asLong();

            if (l != null) {
                Integer i = l.intValue();
                return (T) i;
            }
        }
        else if (aClass.isAssignableFrom(Float.class)) {
            Double d = in.asDouble();

            if (d != null) {
                Float f = d.floatValue();
                return (T) f;
            }
        }
        else if (aClass.isAssignableFrom(Color.class)) {
            String s = in.asString();

            if (s != null) {
                int rgba = ColorUtil.parseHTMLColorRGBA(s);
                Color c = Color.valueOf(rgba);
                return (T) c;
            }
        }
        else if (aClass.isEnum()) {
            try {
                // Invokes the enum's static valueOf(String); a name with no matching constant
                // throws inside the call, arrives as InvocationTargetException, and results in
                // null.
                Method method = aClass.getMethod("valueOf", String.class);
                T result = (T) method.invoke(null, in.asString());
                return result;
            }
            catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else {
            throw new UnsupportedOperationException();
        }

        return null;
    }
}
