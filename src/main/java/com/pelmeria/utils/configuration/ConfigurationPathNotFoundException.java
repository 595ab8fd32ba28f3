/*
 * Checked exception raised when a configuration path has no node; the path becomes the exception
 * message.
 */
package com.pelmeria.utils.configuration;

public class ConfigurationPathNotFoundException extends Exception
{
    public ConfigurationPathNotFoundException(String path)
    {
        super(path);
    }

    public ConfigurationPathNotFoundException(String path, Throwable cause)
    {
        super(path, cause);
    }
}
