/*
 * Adds an optional shop domain ID to login data, persisting it after the principal by calling the
 * parent's read and write first. Equality and hashing combine the parent's principal check with
 * the ID.
 */
package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsWriter

/**
 * The shop domain ID key.
 */
private const val KEY_SHOP_DOMAIN_ID = "shop_domain_id"

/**
 * Classes relating to persisting Multi region login data.
 */
@Suppress("EqualsOrHashCode")
class MultiRegionLoginData
(
    principal: Principal? = null,
    var shopDomainId: Int? = null
) : LoginData(principal)
{
    /**@inheritdoc */
    override fun read(reader: IFXDefaultsReader)
    {
        super.read(reader)
        // -1 is the sentinel for no shop, so a missing key and a stored -1 both read back as null.
        val shopDomainId = reader.getInt(KEY_SHOP_DOMAIN_ID, -1)
        this.shopDomainId = if (shopDomainId != -1) shopDomainId else null
    }

    /**@inheritdoc */
    override fun write(writer: IFXDefaultsWriter)
    {
        super.write(writer)
        // Mirrors read: a null ID is stored as -1.
        writer.putInt(KEY_SHOP_DOMAIN_ID, shopDomainId ?: -1)
    }

    /**@inheritdoc */
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
            return true
        if (other?.javaClass != javaClass)
            return false
        // The parent check compares principals and repeats the class test that already passed
        // here.
        if (!super.equals(other))
            return false
        return shopDomainId == (other as MultiRegionLoginData).shopDomainId
    }

    /**@inheritdoc */
    override fun hashCode(): Int
    {
        var result = super.hashCode()
        // Example: principal hash 7 and shop ID 3 give 31*7+3 = 220; a null ID adds 0, so it
        // hashes the same as ID 0.
        result = 31 * result + (shopDomainId ?: 0)
        return result
    }
}
