package com.pelmeria.android.ifxcore.serialization

import java.io.IOException

/**
 * An object providing serialization for specific primitive and other classes
 */
interface ObjectSerializer {

    /**
     * Creates an instance based on data read from the provided reader.
     *
     * @param reader the reader to read from
     * @return the instance that has just been read
     * @throws IOException if it fails to read the instance
     */
    @Throws(IOException::class, SerializationException::class)
    fun createInstance(reader: ResourceReader): Any?

    /**
     * Serializes an instance to the supplied writer.
     *
     * @param obj      the instance to serialize
     * @param writer the writer to serialize to
     * @throws IOException if it fails to serialize the instance
     */
    @Throws(IOException::class, SerializationException::class)
    fun serializeInstance(obj: Any, writer: ResourceWriter)
}
