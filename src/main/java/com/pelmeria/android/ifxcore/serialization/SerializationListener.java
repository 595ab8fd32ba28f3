package com.pelmeria.android.ifxcore.serialization;

/**
 * Told by ResourceSerializer before an instance is written and after it has been read.
 */
public interface SerializationListener {
    void onPreSerialize();

    /**
     * Called once the fields are set, so derived state can be rebuilt from them.
     */
    void onPostDeserialize();
}
