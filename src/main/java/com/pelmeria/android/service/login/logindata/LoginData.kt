/*
 * Persists an optional principal through the defaults reader and writer, and bases equality and
 * hashing on that principal alone; the class is open so subclasses can extend both.
 */
package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsSerializable
import com.pelmeria.utils.defaults.IFXDefaultsWriter

/**
 * The principal key.
 */
private const val KEY_PRINCIPAL = "principal"

/**
 * Classes relating to persisting login data.
 *
 * @param principal The principal.
 */
@Suppress("EqualsOrHashCode")
open class LoginData
/**
 * JvmOverloads also gives Java callers a no-argument constructor that leaves the principal null.
 */
@JvmOverloads
constructor
(
    var principal: Principal? = null
) : IFXDefaultsSerializable
{
    /**@inheritdoc */
    override fun read(reader: IFXDefaultsReader)
    {
        principal = reader.getObject(KEY_PRINCIPAL) as Principal?
    }

    /**@inheritdoc */
    override fun write(writer: IFXDefaultsWriter)
    {
        // A null principal passes the cast as null, but a non-null principal that does not
        // implement the serializable interface makes the cast throw.
        writer.putObject(KEY_PRINCIPAL, principal as IFXDefaultsSerializable?)
    }

    /**@inheritdoc */
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
            return true
        // Comparing exact runtime classes keeps a plain LoginData from equaling a subclass
        // instance with the same principal.
        if (other?.javaClass != javaClass)
            return false
        return principal == (other as LoginData).principal
    }

    /**@inheritdoc */
    override fun hashCode(): Int
    {
        // A null principal hashes to 0, consistent with two null principals being equal.
        return principal?.hashCode() ?: 0
    }
}
