/*
 * Serializes values of one enum class as their constant name strings and restores them by name,
 * using the enum's valueOf and name methods looked up once by reflection in the constructor.
 * createInstance reads a string and maps it back to its constant, while serializeInstance accepts
 * only objects whose runtime class equals the configured class.
 */
package com.pelmeria.android.ifxcore.serialization

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class EnumSerializer(private val clazz: Class<*>) : ObjectSerializer {
    private val createMethod: Method
    private val nameMethod: Method

    init {
        if (!clazz.isEnum) {
            throw IllegalArgumentException("${clazz.name} is not an Enum.")
        }
        createMethod = clazz.getMethod("valueOf", String::class.java)
        nameMethod = clazz.getMethod("name")
    }

    @Throws(IOException::class)
    override fun createInstance(reader: ResourceReader) =
        reader.readString().let { name ->
            try {
                // valueOf is static, so the receiver is null; an unknown name makes valueOf throw
                // IllegalArgumentException, which arrives wrapped in InvocationTargetException and
                // becomes a SerializationException.
                createMethod.invoke(null, name) ?: throw NullPointerException()
            } catch (e: IllegalAccessException) {
                throw SerializationException("Could not create ${clazz.name} of name '$name'", e)
            } catch (e: IllegalArgumentException) {
                throw SerializationException("Could not create ${clazz.name} of name '$name'", e)
            } catch (e: InvocationTargetException) {
                throw SerializationException("Could not create ${clazz.name} of name '$name'", e)
            }
        }

    @Throws(IOException::class)
    override fun serializeInstance(obj: Any, writer: ResourceWriter) {
        when {
            // Exact class comparison rejects a constant with its own body, whose runtime class is
            // an anonymous subclass of the enum.
            obj.javaClass != clazz -> throw IllegalArgumentException(
                    "Cannot serialize ${obj.javaClass.name} as it is not of type ${clazz.name}")
            else ->
                writer.writeString(try {
                    nameMethod.invoke(obj) as String
                } catch (e: IllegalAccessException) {
                    throw SerializationException("Could not get name for enum ${obj.javaClass.name}", e)
                } catch (e: IllegalArgumentException) {
                    throw SerializationException("Could not get name for enum ${obj.javaClass.name}", e)
                } catch (e: InvocationTargetException) {
                    throw SerializationException("Could not get name for enum ${obj.javaClass.name}", e)
                })
        }
    }
}
