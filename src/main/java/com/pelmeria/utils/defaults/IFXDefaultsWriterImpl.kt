/*
 * Writes values into a SharedPreferences editor under keys prefixed with the parent name. Objects
 * record their class name, then write their own fields through a child writer whose prefix is this
 * key, so nested objects never collide with siblings.
 */
package com.pelmeria.utils.defaults

import android.content.SharedPreferences

class IFXDefaultsWriterImpl(parent: String, private val editor: SharedPreferences.Editor) : IFXDefaultsWriter {
    /** Adds prefix to IFXDefaults keys so that we can store objects deep without worrying about overwriting. */
    private val keyTransformer = KeyTransformer(parent)

    private fun transformKey(key: String) = keyTransformer.transform(key)

    /**
     * Each put follows the same rule: a null value removes the prefixed key, any other value
     * overwrites it, and apply returns this writer for chaining.
     */
    override fun putInt(key: String, value: Int?): IFXDefaultsWriter = apply {
        if (value == null)
             editor.remove(transformKey(key))
        else
            editor.putInt(transformKey(key), value)
    }

    override fun putObject(key: String, value: IFXDefaultsSerializable?): IFXDefaultsWriter = apply {
        // With parent "a" and key "b", the class name is stored under "__a_b__object_class__" and
        // the object's fields under keys starting "a_b_".
        val objectClassName = keyTransformer.objectClassKey(key)
        if (value == null)
            // A null object removes only its class-name entry, and this branch also calls apply on
            // the editor.
            editor.remove(objectClassName).apply()
        else {
            editor.putString(objectClassName, value.javaClass.name)
            // The child writer's parent is "a_b", so a field "c" lands at "a_b_c".
            value.write(IFXDefaultsWriterImpl(transformKey(key), editor))
        }
    }

    override fun putString(key: String, value: String?): IFXDefaultsWriter = apply {
        if (value == null)
            editor.remove(transformKey(key))
        else
            editor.putString(transformKey(key), value)
    }

    override fun putStringSet(key: String, value: Set<String>?): IFXDefaultsWriter = apply {
        if (value == null)
            editor.remove(transformKey(key))
        else
            editor.putStringSet(transformKey(key), value)
    }

    override fun putBoolean(key: String, value: Boolean?): IFXDefaultsWriter = apply {
        if (value == null)
            editor.remove(transformKey(key))
        else
            editor.putBoolean(transformKey(key), value)
    }
}
