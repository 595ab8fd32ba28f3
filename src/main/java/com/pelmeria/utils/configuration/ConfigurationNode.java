/*
 * Lookup contract for configuration trees: a missing node throws, while value lookups fall back to
 * the given defaults.
 */
package com.pelmeria.utils.configuration;

import java.util.List;

public interface ConfigurationNode
{
    ConfigurationNode nodeAt(String path) throws ConfigurationPathNotFoundException;

    <T> T valueAt(String path, T defaultVal);

    <T> List<T> valuesAt(String path, Class<T> clazz, List<T> defaultVal);
}
