/*
 * Describes an error by domain, numeric code and message, with an optional nested CoreError as its
 * cause. toString joins only the first three with colons, so domain "net", code 5 and message
 * "timeout" print as "net:5:timeout", and the cause is left out.
 */
package com.pelmeria.android.ifxcore;

public class CoreError
{
    private String _domain;
    private int _code;
    private String _message;
    private CoreError _cause;

    public CoreError(final String domain, final int code, final String message, final CoreError cause)
    {
        _domain = domain;
        _code = code;
        _message = message;
        _cause = cause;
    }

    @Override
    public String toString()
    {
        return _domain + ":" + _code + ":" + _message;
    }

    public CoreError getCause()
    {
        return _cause;
    }

    public int getCode()
    {
        return _code;
    }

    public String getDomain()
    {
        return _domain;
    }

    public String getMessage()
    {
        return _message;
    }
}
