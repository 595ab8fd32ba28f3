package com.pelmeria.android.ifxcore;

/**
 * A resource, domain or serializable class is configured wrongly.
 */
public class ConfigurationException extends Exception
{
    /**
     * Fixed version id, since every Throwable is serializable.
     */
    private static final long serialVersionUID = 1L;

    public ConfigurationException(final String message)
    {
        super(message);
    }

    /**
     * Keeps the cause, so the underlying failure stays in the stack trace.
     */
    public ConfigurationException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
