/*
 * Declares a chainable writer for string sets, ints, booleans, strings and nested serializable
 * objects, where each put takes a nullable value.
 */
package com.pelmeria.utils.defaults

interface IFXDefaultsWriter {
    fun putStringSet(key: String, value: Set<String>?): IFXDefaultsWriter
    fun putInt(key: String, value: Int?): IFXDefaultsWriter
    fun putBoolean(key: String, value: Boolean?): IFXDefaultsWriter
    fun putString(key: String, value: String?): IFXDefaultsWriter
    fun putObject(key: String, value: IFXDefaultsSerializable?): IFXDefaultsWriter
}
