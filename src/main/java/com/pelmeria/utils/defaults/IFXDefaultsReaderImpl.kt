/*
 * Reads preferences after mapping each key through a KeyTransformer built from parent. getObject
 * looks up a stored class name, creates that class reflectively and lets the object read itself
 * through a child reader whose parent is the transformed key, so nested objects read under nested
 * keys.
 */
package com.pelmeria.utils.defaults

import android.content.SharedPreferences

class IFXDefaultsReaderImpl(
    parent: String,
    private val sharedPreferences: SharedPreferences
): IFXDefaultsReader {

    private val keyTransformer = KeyTransformer(parent)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(transformKey(key), defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(transformKey(key), defaultValue)
    }

    override fun <T: IFXDefaultsSerializable> getObject(key: String): T? {
        val classKey = keyTransformer.objectClassKey(key)
        val className = sharedPreferences.getString(classKey, null)

        var `object`: IFXDefaultsSerializable? = null
        // With no class name stored, the result is null and no reflection is attempted.
        if (className != null) {
            try {
                val explicitClass = Class.forName(className)
                // Needs a public no-argument constructor; the four caught failures are only
                // printed, and an IfxDefaultsReadException from read is not caught here.
                `object` = explicitClass.newInstance() as IFXDefaultsSerializable
                `object`.read(IFXDefaultsReaderImpl(transformKey(key), sharedPreferences))
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: ClassCastException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
        // Unchecked cast: a stored object of a type other than the caller's T fails only where the
        // caller uses it.
        return `object` as T?
    }

    override fun getString(key: String): String? {
        return sharedPreferences.getString(transformKey(key), null)
    }

    override fun getStringSet(key: String): Set<String>? {
        return sharedPreferences.getStringSet(transformKey(key), null)
    }

    private fun transformKey(key: String): String {
        return keyTransformer.transform(key)
    }
}
