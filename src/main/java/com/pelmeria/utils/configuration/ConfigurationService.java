/*
 * Process-wide ConfigurationNode that forwards each lookup to a root node set by initialize. Until
 * a root is set, nodeAt throws ConfigurationPathNotFoundException and the value lookups return
 * their defaults.
 */
package com.pelmeria.utils.configuration;

import java.util.List;

public class ConfigurationService implements IConfigurationService
{
    //
    // Member variables
    //
    private ConfigurationNode _root;

    //
    // Public methods
    //

    @Override
    public ConfigurationNode nodeAt(String path) throws ConfigurationPathNotFoundException
    {
        // Reading the field once into a local means the null check and the call use the same root,
        // even if initialize runs in between.
        ConfigurationNode root = _root;
        if(root == null)
        {
            throw new ConfigurationPathNotFoundException(path);
        }
        return root.nodeAt(path);
    }

    @Override
    public <T> T valueAt(String path, T defaultVal)
    {
        ConfigurationNode root = _root;
        return root != null ? root.valueAt(path, defaultVal) : defaultVal;
    }

    @Override
    public <T> List<T> valuesAt(String path, Class<T> clazz, List<T> defaultVal)
    {
        ConfigurationNode root = _root;
        return root != null ? root.valuesAt(path, clazz, defaultVal) : defaultVal;
    }

    //
    // Singleton management
    //
    private static class Singleton
    {
        /**
         * The holder class creates the instance on the first call to getInstance, through Java's
         * lazy class initialization.
         */
        private static ConfigurationService INSTANCE = new ConfigurationService();
    }

    public static ConfigurationService getInstance()
    {
        return Singleton.INSTANCE;
    }

    public void initialize(ConfigurationNode root)
    {
        // Can be called again to replace the root; later lookups use the new root.
        _root = root;
    }
}
