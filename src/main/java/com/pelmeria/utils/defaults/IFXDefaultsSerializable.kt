/*
 * The contract for objects stored by IFXDefaults: write saves fields through a writer, and read
 * restores them into a freshly created instance.
 */
package com.pelmeria.utils.defaults

interface IFXDefaultsSerializable {
    @Throws(
        IfxDefaultsReadException::class,
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class
    )
    fun read(reader: IFXDefaultsReader)

    @Throws(IfxDefaultsWriteException::class)
    fun write(writer: IFXDefaultsWriter)
}
