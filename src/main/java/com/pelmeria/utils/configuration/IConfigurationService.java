/*
 * Adds nothing to ConfigurationNode; ConfigurationService implements it as its service type.
 */
package com.pelmeria.utils.configuration;

public interface IConfigurationService extends ConfigurationNode
{
}
