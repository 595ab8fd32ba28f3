package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Metadata provided with track requests.
 */
public class TrackMetaData {

    /**
     * The app version string.
     */
    @SerializableField(type = 13, position = 0)
    private String _appVersion;

    /**
     * The user agent, taken from the "http.agent" system property.
     */
    @SerializableField(type = 13, position = 1)
    private String _userAgent;

    /**
     * Leaves both fields null even though they are not marked optional.
     */
    public TrackMetaData() {
    }

    /**
     * Constructs a new metadata object.
     * @param appVersion The app version.
     */
    public TrackMetaData(String appVersion)
    {
        _appVersion = appVersion;
        // The user agent is read once at construction and may be null if the system property is
        // absent.
        _userAgent = System.getProperty("http.agent");
    }

    /**
     * Creates a string representation of the metadata.
     * @return The string representation.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrackMetaData [");
        sb.append("appVersion=").append(_appVersion);
        sb.append(", userAgent=").append(_userAgent);
        sb.append("]");
        return sb.toString();
    }
}
