/*
 * Wraps one named SharedPreferences file per instance, which can be made only through the
 * companion factories. Primitive and string getters read the preferences directly, and getObject
 * goes through an IFXDefaultsReaderImpl. Every put goes through one shared IFXDefaultsWriter, and
 * its editor is applied asynchronously after each call.
 */
package com.pelmeria.utils.defaults

import android.content.Context
import android.content.SharedPreferences

class IFXDefaults private constructor(
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        fun standard(context: Context): IFXDefaults {
            return withName("standard", context)
        }

        fun ifx(context: Context): IFXDefaults {
            return withName("ifx", context)
        }

        fun withName(
            name: String,
            context: Context
        ): IFXDefaults {
            // Mode 0 is Context.MODE_PRIVATE; e.g. name "ifx" in package a.b opens the file
            // a.b.ifx.
            val sharedPreferences = context.getSharedPreferences("${context.packageName}.$name", 0)
            return IFXDefaults(sharedPreferences)
        }
    }

    /**
     * One editor per instance, reused by every put; edit applies it right after each block.
     */
    private val editor = sharedPreferences.edit()
    private val writer = IFXDefaultsWriterImpl("", editor)
    private val reader = IFXDefaultsReaderImpl("", sharedPreferences)

    /**
     * Uses a fresh editor, not the shared one, and applies the clear asynchronously.
     */
    fun reset() = sharedPreferences.edit().clear().apply()

    // Copies all values from source; keys that already exist get the source's value
    fun addAllFromDefaults(source: IFXDefaults) {
        sharedPreferences.edit().run {
            source.sharedPreferences.all.forEach {
                val key = it.key
                // Sets are cast unchecked to Set<String>, the only set type SharedPreferences
                // stores; an unsupported type throws IllegalStateException before apply, so
                // nothing copied is saved.
                when (val value = it.value) {
                    is String -> putString(key, value)
                    is Set<*> -> putStringSet(key, value as Set<String>)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                    else -> error("Unknown value type: $value")
                }
            }
            apply()
        }
    }

    fun hasKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean?) = edit { it.putBoolean(key, value) }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int?) = edit { it.putInt(key, value) }

    fun <T: IFXDefaultsSerializable> getObject(key: String): T? {
        return reader.getObject(key)
    }

    fun putObject(key: String, value: IFXDefaultsSerializable?) = edit { it.putObject(key, value) }

    fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    fun putString(key: String, value: String?) = edit { it.putString(key, value) }

    fun putStringSet(key: String, value: Set<String>?) = edit { it.putStringSet(key, value) }

    fun getStringSet(key: String): Set<String>? {
        return sharedPreferences.getStringSet(key, null)
    }

    /**
     * Each put is applied on its own rather than batched with other puts.
     */
    private inline fun edit(block: (IFXDefaultsWriter) -> Unit) {
        block(writer)
        editor.apply()
    }
}
