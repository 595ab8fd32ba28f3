package com.pelmeria.android.ifxcore.serialization;

import java.io.IOException;

/**
 * A class that writes and reads its own serialized form instead of being described by
 * SerializableField annotations.
 */
public interface SerializableResource {
    /**
     * Must write exactly what deserialize reads back, in the same order.
     */
    void serialize(ResourceWriter writer) throws IOException;

    void deserialize(ResourceReader reader) throws IOException;
}
