/*
 * Holds the availability and last-modified value of one stored instance, with no setters after
 * construction.
 */
package com.pelmeria.android.ifxcore;

public class ResourceState
{

    private ResourceAvailability _availability;

    private long                 _lastModified;

    public ResourceState(int availability, long lastModified)
    {
        // The raw int is converted to ResourceAvailability here, so getAvailability never exposes
        // the ordinal.
        _availability = ResourceAvailability.fromOrdinal(availability);
    	_lastModified = lastModified;
}

    public ResourceAvailability getAvailability()
    {
        return _availability;
    }

    public long getLastModified()
    {
        return _lastModified;
    }

    public String toString()
    {
        return "availability=" + _availability + ", lastModified=" + _lastModified;
    }

}
