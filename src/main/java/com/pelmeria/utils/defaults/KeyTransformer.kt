/*
 * Builds storage keys by prefixing the parent name and an underscore, or nothing when the parent
 * is empty.
 */
package com.pelmeria.utils.defaults

class KeyTransformer(parent: String = "") {
    private val keyPrefix = if (parent.isEmpty()) "" else "${parent}_"

    fun transform(originalKey: String) = "$keyPrefix$originalKey"

    fun objectClassKey(originalKey: String) = "__${transform(originalKey)}__object_class__"
}
