/*
 * Recovers a signed-in user saved by an older app version so that app start can migrate it. load
 * calls loadLocalUserFromCore, which builds a short-lived native resource manager, reads the
 * record stored under USER_KEY into a UserBean, and shuts the manager down again. UserBean parses
 * the legacy layout and picks which fields to read from a version string stored in the record.
 * load then copies the result into AppStartMigrationData, and any failure during loading is logged
 * and yields null instead of an exception.
 */
package com.pelmeria.android.appstart.migration

import com.pelmeria.android.App
import com.pelmeria.android.configuration.AppConfig
import com.pelmeria.android.ifxcore.ResourceManager
import com.pelmeria.android.ifxcore.jni.JNIDevice
import com.pelmeria.android.ifxcore.jni.JNIResourceManager
import com.pelmeria.android.ifxcore.serialization.ResourceReader
import com.pelmeria.android.ifxcore.serialization.ResourceWriter
import com.pelmeria.android.ifxcore.serialization.SerializableResource
import com.pelmeria.android.resources.principal.Principal
import com.pelmeria.android.resources.principal.PrincipalFactoryLegacy
import com.pelmeria.android.resources.principal.SimplePrincipal
import com.pelmeria.utils.common.IfxAssert
import java.io.IOException

private const val USER_KEY = "user"
private const val CRYPT_KEY = "<CRYPT_KEY>"

/**
 * Migration helper to load the local user from the old local user resource.
 *
 */
object PreAnnoLocalUser {
    /**
     * Returns null when nothing could be read, including when loading threw. Otherwise the bean's
     * fields are passed on, and sessionId and permissions may be null for older record versions.
     */
    fun load(): AppStartMigrationData? {
        loadLocalUserFromCore()?.let {
            return AppStartMigrationData(it.password, it.sessionId, it.principal, null, it.permissions, it.selectedShopId, it.language)
        }
        return null
    }

    /**
     * Each call builds its own resource manager and shuts it down before returning, both after a
     * successful read and after a caught exception.
     */
    private fun loadLocalUserFromCore(): UserBean? {
        var result: UserBean? = null
        val resourceManager = createMinimalistResourceManager()
        try {
            // The nullable cast means a null from loadSerializable gives a null result without
            // going through the catch.
            result = resourceManager.loadSerializable(USER_KEY, UserBean::class.java, CRYPT_KEY) as UserBean?
            if (IfxAssert.isDebug) android.util.Log.d(
                "IFXShop",
                "LocalUserMigrationUtil.loadPreAnnoLocalUser(): $result"
            )
        } catch (e: Exception) {
            // Any Exception from the load or the cast ends up here and leaves result null.
            android.util.Log.e("IFXShop", "Could not load pre anno local user: " + e.message, e)
        }
        System.gc()
        System.runFinalization()
        resourceManager.shutdown()
        return result
    }

    /**
     * The manager gets the sync URL from AppConfig, the app's core data directory, installation id
     * and named resource registry, while the device is built from empty strings and 0.
     */
    private fun createMinimalistResourceManager(): ResourceManager {
        val device: JNIDevice = JNIDevice.withValues("", "", "", "", "", "", 0)
        val app = App.getInstance()
        val appConfig = AppConfig(app.applicationContext.resources)
        return JNIResourceManager.init(
            0,
            0,
            appConfig.syncUrl,
            app.coreDataDir.absolutePath,
            app.installationId,
            device,
            app.namedResourceRegistry
        )
    }

    /**
     * Read-only form of the legacy user record: serialize always throws, so instances are only
     * filled by deserialize. Fields that a record's version does not contain keep their defaults,
     * null or 0.
     */
    class UserBean : SerializableResource {

        var password: String? = null
        var principal: Principal? = null
        var permissions: Set<String>? = null
        var selectedShopId: Int = 0
        var sessionId: String? = null
        var language: String? = null

        @Throws(IOException::class)
        override fun deserialize(reader: ResourceReader) {
            // Wrapping the reader in LegacyResourceReader makes this call resolve to the private
            // overload below instead of recursing.
            deserialize(LegacyResourceReader(reader))
        }

        override fun serialize(writer: ResourceWriter) {
            throw UnsupportedOperationException()
        }

        @Throws(IOException::class)
        private fun deserialize(userReader: LegacyResourceReader) {
            // Fields must be read in exactly the stored order, because each read advances the same
            // reader. The first four bytes are consumed and discarded before the version string.
            userReader.read(4)
            val version: String = userReader.readTwoByteString()
            if (version == "4") {
                val principalExists = userReader.readBoolean()
                if (principalExists) {
                    principal = PrincipalFactoryLegacy.deserialize(userReader)
                }
                password = userReader.readOptionalTwoByteString()
                language = userReader.readTwoByteString()
                sessionId = userReader.readOptionalTwoByteString()
                selectedShopId = userReader.readInt()
                // These reads skip stored values the migration does not keep, so that
                // readLegacyRole starts at the role data.
                userReader.readInt()
                userReader.readOptionalByteArray()
                userReader.readOptionalByteArray()
                userReader.readInt()
                userReader.readInt()
                permissions = readLegacyRole(
                    userReader
                )
            } else if (version == "3.3") {
                if (IfxAssert.isDebug) android.util.Log.d(
                    "IFXShop",
                    "Found old user (v$version). Recovering username and password."
                )
                val loginName = userReader.readOptionalTwoByteString()
                principal = SimplePrincipal(loginName)
                password = userReader.readOptionalTwoByteString()
                userReader.readBoolean()
                language = userReader.readTwoByteString()
                sessionId = userReader.readOptionalTwoByteString()
                selectedShopId = userReader.readInt()
            } else if ((version == "3.1") || (version == "3.2")) {
                if (IfxAssert.isDebug) android.util.Log.d(
                    "IFXShop",
                    "Found old user (v$version). Recovering username and password."
                )
                val loginName = userReader.readOptionalTwoByteString()
                principal = SimplePrincipal(loginName)
                password = userReader.readOptionalTwoByteString()
                userReader.readBoolean()
                language = userReader.readTwoByteString()
                selectedShopId = userReader.readInt()
            } else {
                if (IfxAssert.isDebug) android.util.Log.d(
                    "IFXShop",
                    "Found old user (v$version). Recovering username and password."
                )
                val loginName = userReader.readOptionalTwoByteString()
                principal = SimplePrincipal(loginName)
                password = userReader.readOptionalTwoByteString()
            }
        }

        /**
         * Skips an optional one-byte string, then reads an unsigned-short count followed by that
         * many one-byte strings. A count of 0 gives an empty set, and repeated names collapse into
         * one entry.
         */
        @Throws(IOException::class)
        private fun readLegacyRole(userReader: LegacyResourceReader): Set<String> {
            userReader.readOptionalOneByteString()
            val permissions: MutableSet<String> = HashSet()
            val size = userReader.readUnsignedShort()
            for (i in 0 until size) {
                val one = userReader.readOneByteString()
                permissions.add(one)
            }
            return permissions
        }

        /**
         * Password and sessionId appear only as *** or null, so logging the bean does not print
         * their values. Language is left out.
         */
        override fun toString(): String {
            return "UserBean(password=${password?.let { "***" }}, principal=$principal, permissions=$permissions, selectedShopId=$selectedShopId, sessionId=${sessionId?.let { "***" }})"
        }
    }
}
