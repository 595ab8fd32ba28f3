/*
 * Reads a stored local user from the old shared preferences keys and turns it into
 * AppStartMigrationData. Encrypted values pass through DataProtection, and a value that fails to
 * decrypt becomes null on its own instead of failing the whole load. Nothing is read unless the
 * has-local-user flag is stored as true.
 */
package com.pelmeria.android.appstart.migration

import android.content.SharedPreferences
import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier
import com.pelmeria.android.resources.principal.PrincipalFactoryLegacy
import com.pelmeria.android.util.crypt.DataProtection
import com.pelmeria.android.util.crypt.DataProtectionException
import com.pelmeria.utils.componentfactory.Factory

/***
 * Loads local user from preferences (pre Everquest).
 */
object AnnoToDoomLocalUser {
    /**
     * Created through the Factory on first use, so a load that returns early because no local user
     * exists never creates it.
     */
    private val dataProtection: DataProtection by lazy {
        Factory.instance.create(DataProtection::class.java)
    }

    fun load(preferences: SharedPreferences): AppStartMigrationData? {
        if (!hasLocalUser(preferences)) {
            return null
        }

        // Each decrypted field is independent: a missing key or a DataProtectionException leaves
        // only that field null.
        val password = getAndDecryptString(preferences, KEY_PASSWORD)
        val sessionId = getAndDecryptString(preferences, KEY_SESSION_ID)
        val principal = PrincipalFactoryLegacy.loadFromPreEverquest(preferences, dataProtection)
        val domainQualifierString = getAndDecryptString(preferences, KEY_DOMAIN_QUALIFIER)
        // A domain qualifier is built only when its decrypted string is present, otherwise the
        // field stays null.
        val domainQualifier = domainQualifierString?.let { JNIDomainQualifier.withString(it) }
        val permissions = preferences.getStringSet(KEY_PERMISSIONS, null)
        // A missing key falls back to App.NO_SELECTED_SHOPID, which the migration handler compares
        // against to compute its result.
        val selectedShopId = preferences.getInt(KEY_SELECTED_SHOP_ID, App.NO_SELECTED_SHOPID)
        val language = preferences.getString(KEY_LANGUAGE, null)

        return AppStartMigrationData(password, sessionId, principal, domainQualifier, permissions, selectedShopId, language)
    }

    private fun hasLocalUser(preferences: SharedPreferences) =
            preferences.getBoolean(KEY_HAS_LOCAL_USER, false)

    private fun getAndDecryptString(preferences: SharedPreferences, key: String): String? =
            preferences.getString(key, null)?.let {
                try {
                    dataProtection.decrypt(it)
                } catch (e: DataProtectionException) {
                    null
                }
            }
}

private const val KEY_HAS_LOCAL_USER = "com.pelmeria.android.model.user.local.LocalUserLoader_hasLocalUser"
private const val KEY_SESSION_ID = "com.pelmeria.android.model.user.local.LocalUser_sessionId"
private const val KEY_PASSWORD = "com.pelmeria.android.model.user.local.LocalUser_password"
private const val KEY_DOMAIN_QUALIFIER = "com.pelmeria.android.model.user.local.LocalUser_domainQualifier"
private const val KEY_PERMISSIONS = "com.pelmeria.android.model.authorization.Role_permission"
private const val KEY_SELECTED_SHOP_ID = "com.pelmeria.android.model.user.local.LocalUser_selectedShopId"
private const val KEY_LANGUAGE = "com.pelmeria.android.model.user.local.LocalUser_language"
