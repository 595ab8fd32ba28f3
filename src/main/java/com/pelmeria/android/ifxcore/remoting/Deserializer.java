package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;

/**
 * Reads one value of a fixed type from a reader.
 */
interface Deserializer<T> {
    /**
     * IOException signals data that cannot be read as T.
     */
    T deserialize(ResourceReader reader) throws IOException;
}
