/*
 * Typed access to a leaf value. The defaults report not-nil and return null from every as*
 * accessor.
 */
package com.pelmeria.android.ifxcore.config;

public interface ConfigValue extends ConfigNode {
    default boolean isNil() {
        return false;
    }

    /**
     * Each as* accessor returns null when the value is not of that type.
     */
    default Boolean asBoolean() {
        return null;
    }
    default Double asDouble() {
        return null;
    }
    default Long asLong() {
        return null;
    }
    default String asString() {
        return null;
    }

    /**
     * The OrDefault variants substitute the argument when the typed accessor gives null. For
     * example, asLongOrDefault(7) returns 7 when asLong() is null.
     */
    default String asStringOrDefault(String defaultValue) {
        String v = asString();
        return (v != null) ? v : defaultValue;
    }

    default long asLongOrDefault(long defaultValue) {
        Long v = asLong();
        return (v != null) ? v : defaultValue;
    }

    default double asDoubleOrDefault(double defaultValue) {
        Double v = asDouble();
        return (v != null) ? v : defaultValue;
    }

    default boolean asBooleanOrDefault(boolean defaultValue) {
        Boolean v = asBoolean();
        return (v != null) ? v : defaultValue;
    }
}
