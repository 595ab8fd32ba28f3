/*
 * Reads and writes Int values through the reader's and writer's int methods; serializeInstance
 * rejects any other type with IllegalArgumentException.
 */
package com.pelmeria.android.ifxcore.serialization

import java.io.IOException

class IntegerSerializer : ObjectSerializer {

    @Throws(IOException::class)
    override fun createInstance(reader: ResourceReader) = reader.readInt()

    @Throws(IOException::class)
    override fun serializeInstance(obj: Any, writer: ResourceWriter) {
        when (obj) {
            is Int -> writer.writeInt(obj)
            else -> throw IllegalArgumentException("Cannot serialize ${obj.javaClass.name} as it is not of type Integer")
        }
    }
}
