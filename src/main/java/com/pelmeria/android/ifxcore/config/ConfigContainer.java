/*
 * Access to a configuration tree: the current root, a qualifier, and loading, importing or
 * fetching configuration, each returning a ConfigNode.
 */
package com.pelmeria.android.ifxcore.config;

/**
 * Represents a configuration service.
 */
public interface ConfigContainer {
    ConfigNode getConfiguration();
    String getQualifier();
    void setQualifier(String qualifier);
    ConfigNode loadConfiguration(String filePath) throws ConfigurationSyntaxException;
    ConfigNode importConfiguration(String filePath) throws ConfigurationSyntaxException;
    ConfigNode fetchConfiguration(String url) throws ServerUnavailableException;
}
