/*
 * Moves app start settings from old shared preferences, or from a legacy user.dat file, into
 * IFXDefaults, then deletes the old sources. If user.dat exists in the core data directory, the
 * data comes from PreAnnoLocalUser. Otherwise it comes from AnnoToDoomLocalUser reading the old
 * preferences. The migrated data fills IFXDefaults entries: permissions, language, sync version,
 * preferred storage, core and login service state, price visibility and, when possible, stored
 * credentials. The old preferences must be read before they are deleted. migrate returns whether
 * the migrated data carries a selected shop id.
 */
package com.pelmeria.android.appstart.migration

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.pelmeria.android.App
import com.pelmeria.android.model.user.PriceVisibilityValue
import com.pelmeria.android.model.user.account.Credential
import com.pelmeria.android.service.core.CoreServiceConfig
import com.pelmeria.android.service.core.CoreServiceState
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginServiceState
import com.pelmeria.android.service.login.logindata.LoginDataFactory
import com.pelmeria.utils.common.FileUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults
import java.io.File

/**
 * The App start is performing migration from an older app version to the new one.
 *
 * While migrating some App start related settings are moved from shared
 * preferences to IFXDefaults.
 *
 */
@Product(path = "commerce", productId = AppStartAndUserDefaultsMigrationHandler::class)
@ProductId open class AppStartAndUserDefaultsMigrationHandler : ComponentAssembly {
    private var coreServiceConfig: CoreServiceConfig? = null

    @Inject private lateinit var factory: ComponentFactory

    fun migrate(): Boolean {
        // The lazy block runs once, when it is read by the return below, so the whole migration
        // happens during this call.
        val needToSelectShop: Boolean by lazy {

            val context = App.getInstance().applicationContext
            val oldPreferences = context.getSharedPreferences(OLD_PREFERENCES_NAME, Context.MODE_PRIVATE)

            val userDatFile = getUserDatFile()

            // A null file (missing or non-directory data dir) counts as no legacy file.
            val loadFromLegacy = userDatFile?.exists() ?: false
            val migrationData: AppStartMigrationData? =
                    if (loadFromLegacy)
                        PreAnnoLocalUser.load()
                    else  AnnoToDoomLocalUser.load(oldPreferences)

            var needToSelectShop = false
            // With no migration data nothing is written or deleted and the result stays false.
            if (migrationData != null) {
                // update default settings
                migrateUserDefaults(migrationData, oldPreferences)

                // cleanup shared preferences of these classes
                deletePreferences("com.pelmeria.android.service.localization.LocaleManager.preferences")
                // This runs after migrateUserDefaults, which still reads sync version, storage and
                // price visibility from these preferences.
                deletePreferences(OLD_PREFERENCES_NAME)
                if (loadFromLegacy) {
                    if(userDatFile != null) {
                        FileUtil.deleteInBackground(userDatFile)
                    }
                }

                migrationData.language?.let {
                    Localization.setLanguage(it)
                }

                // True for any stored shop id other than App.NO_SELECTED_SHOPID. For example, a
                // missing key loads as App.NO_SELECTED_SHOPID and yields false.
                needToSelectShop = migrationData.selectedShopId != App.NO_SELECTED_SHOPID
            }

            needToSelectShop
        }

        return needToSelectShop
    }

    /**
     * Searches for user.dat only when coreDataDir exists and is a directory. Otherwise it returns
     * null without searching.
     */
    private fun getUserDatFile(): File? {
        val context = App.getInstance()
        val dataDirectory = context.coreDataDir
        if (dataDirectory.exists() && dataDirectory.isDirectory) {
            return FileUtil.find(dataDirectory, "user.dat")
        }

        return null
    }

    private fun migrateUserDefaults(appStartMigrationData: AppStartMigrationData, oldPreferences: SharedPreferences) {
        val context = App.getInstance().applicationContext
        val ifxDefaults = IFXDefaults.ifx(context)

        //account
        ifxDefaults.putStringSet("Account.permissions", appStartMigrationData.permissions)

        //Localization
        ifxDefaults.putString("Localization.language", appStartMigrationData.language)

        //app start
        val oldSyncVersion = oldPreferences.getInt("syncVersion", -1)
        // -1 is the getInt default for a missing key, so an absent value is written as null
        // instead of -1. For example, no stored syncVersion gives AppStart.syncVersion null.
        ifxDefaults.putInt("AppStart.syncVersion",
                if (oldSyncVersion == -1) null else oldSyncVersion)

        val oldPreferredStorage = oldPreferences.getInt("preferredStorage", -1)
        ifxDefaults.putInt("CoreDataDir.preferredStorage",
                if (oldPreferredStorage == -1) null else oldPreferredStorage)

        // migrate core service state
        migrateCoreServiceState(appStartMigrationData, ifxDefaults)
        migrateLoginServiceState(ifxDefaults)
        migratePriceVisibility(oldPreferences, ifxDefaults)

        // Credentials are stored only when both principal and password were recovered; a failed
        // decryption of either skips this step.
        if (appStartMigrationData.principal != null && appStartMigrationData.password != null) {
            // migrate login data
            val loginDataFactory = factory.create(LoginDataFactory::class.java)
            val loginData = loginDataFactory.createLoginData(appStartMigrationData.principal)
            Credential().store(loginData, appStartMigrationData.password)
        }
    }

    private fun migrateCoreServiceState(appStartMigrationData: AppStartMigrationData, ifxDefaults: IFXDefaults) {
        // migrate core service state
        val coreServiceState = CoreServiceState()
        coreServiceState.sessionId = appStartMigrationData.sessionId
        coreServiceState.userDomainQualifier = appStartMigrationData.domainQualifier
        coreServiceState.privateDomainId = appStartMigrationData.selectedShopId
        coreServiceState.analyticsDomainId = 998
        coreServiceState.userDomainId = 999
        ifxDefaults.putObject("CoreService.state", coreServiceState)
    }

    private fun migrateLoginServiceState(ifxDefaults: IFXDefaults) {
        val loginServiceState = LoginServiceState()
        loginServiceState.isSkipLogin = true
        ifxDefaults.putObject("LoginService.state", loginServiceState)
    }

    /**
     * Builds a flag set by OR-ing PriceVisibilityValue bits. If only netPriceVisibility is true,
     * the result is NoPrices.value or NetPrices.value. If both keys are absent, nothing is
     * written. If the stored values are false or only one key exists, no bit is added for the
     * false or absent one.
     */
    private fun migratePriceVisibility(oldPreferences: SharedPreferences, ifxDefaults: IFXDefaults) {
        val grossPriceVisibility = oldPreferences.readNullableBoolean(OLD_PREFERENCES_GROSS_PRICE_VISIBILITY)
        val netPriceVisibility = oldPreferences.readNullableBoolean(OLD_PREFERENCES_NET_PRICE_VISIBILITY)
        if (grossPriceVisibility == null && netPriceVisibility == null) {
            return
        }
        var priceVisibilityValue = PriceVisibilityValue.NoPrices.value
        if (netPriceVisibility == true) {
            priceVisibilityValue = priceVisibilityValue or PriceVisibilityValue.NetPrices.value
        }
        if (grossPriceVisibility == true) {
            priceVisibilityValue = priceVisibilityValue or PriceVisibilityValue.GrossPrices.value
        }
        ifxDefaults.putInt("PriceVisibility.settingsVisibility", priceVisibilityValue)
    }

    private fun deletePreferences(name: String) {
        // On API 24 and newer the framework deletes the preferences. Older versions clear them,
        // apply the change and then delete shared_prefs/<name>.xml next to filesDir in the
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val context = App.getInstance()
            context.applicationContext.deleteSharedPreferences(name)
        } else {
            val context = App.getInstance()
            context.applicationContext
                    .getSharedPreferences(name, Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply()

            val app = App.getInstance()
            val dir = app.applicationContext.filesDir.parent
            val file = File(dir, "shared_prefs/$name.xml")
            FileUtil.deleteInBackground(file)
        }
    }

    /**
     * contains lets an absent key come back as null, which a stored false cannot be confused with.
     */
    private fun SharedPreferences.readNullableBoolean(name: String): Boolean? =
            if (contains(name)) {
                getBoolean(name, false)
            } else {
                null
            }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        coreServiceConfig = factory.create(CoreServiceConfig::class.java)
    }
}

private const val OLD_PREFERENCES_NAME = "com.pelmeria.preferences"
private const val OLD_PREFERENCES_GROSS_PRICE_VISIBILITY = "grossPriceVisibility"
private const val OLD_PREFERENCES_NET_PRICE_VISIBILITY = "netPriceVisibility"
