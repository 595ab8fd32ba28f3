/*
 * The read side of the defaults API, which a serializable object's read method receives to load
 * its fields.
 */
package com.pelmeria.utils.defaults

interface IFXDefaultsReader {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getInt(key: String, defaultValue: Int): Int

    fun <T: IFXDefaultsSerializable> getObject(key: String): T?

    fun getString(key: String): String?

    fun getStringSet(key: String): Set<String>?
}
