/*
 * Saves the shop domain, language and a re-authentication flag so that they can be reapplied on
 * recovery. Either `setup` or `read` fills the three fields, and `write` and `read` use the same
 * three keys. `recover` applies language, locale and private domain first. Then it either
 * completes at once or logs out, logs back in and syncs the domains if needed. The caller's
 * completion gets false only on a login `Failure` or a failed sync.
 */
package com.pelmeria.android.service.shopselection

import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.SerializableRecoveryHandler
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.process.LogoutProcess
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.defaults.IFXDefaultsReader
import com.pelmeria.utils.defaults.IFXDefaultsWriter

private const val REQUIRES_RE_AUTHENTICATION_KEY =
    "ShopChangeRecoveryHandler.requiresReauthentication"

private const val LANGUAGE_CODE_KEY = "ShopChangeRecoveryHandler.languageCode"

private const val DOMAIN_ID_KEY = "ShopChangeRecoveryHandler.domainId"

@Product(path = "commerce", productId = ShopChangeRecoveryHandler::class)
class ShopChangeRecoveryHandler : SerializableRecoveryHandler {

    /**
     * Starts at 0 before `setup`, but `read` falls back to -1 when no value was stored.
     */
    private var domainId: Int = 0

    private var requiresReauthentication: Boolean = false

    private var languageCode: String = ""

    /**
     * Must run, directly or through `read`, before `recover`, which uses these fields as they
     * stand.
     */
    fun setup(domainId: Int, languageCode: String, requiresReauthentication: Boolean) {
        this.domainId = domainId
        this.languageCode = languageCode
        this.requiresReauthentication = requiresReauthentication
    }

    fun setup(shopConfig: ShopConfiguration, requiresReauthentication: Boolean) {
        // `language` must be set on the configuration; a null value throws at the `!!`.
        setup(shopConfig.domainId, shopConfig.language!!, requiresReauthentication)
    }

    override fun recover(
        presentationStrategy: PresentationStrategy,
        completion: (Boolean) -> Unit
    ) {
        // `setLanguage` must come before `updateLocale`, so that `Localization.locale` already
        // reflects the restored language.
        Localization.setLanguage(languageCode)
        CoreService.updateLocale(Localization.locale)
        CoreService.setPrivateDomainId(domainId)

        // When no re-authentication is needed, recovery counts as successful as soon as the
        // settings are applied, and no sync check runs.
        if(requiresReauthentication) {
            // Login starts inside the logout callback, so it always follows logout, whatever state
            // the logout left.
            Factory.instance.create(LogoutProcess::class.java).logout {
                //ignore if it was logged in or out
                App.getInstance().loginService.login(presentationStrategy, object : LoginService.LoginCompletion{
                    override fun onLoginCompleted(loginResult: LoginService.LoginResult) {
                        // Any result other than `Failure` goes on to the sync check, whose outcome
                        // becomes the final result.
                        if (loginResult == LoginService.LoginResult.Failure) {
                            completion.invoke(false)
                        } else {
                            doSyncIfNeeded(completion)
                        }
                    }
                })
            }
        } else {
            completion.invoke(true)
        }
    }

    override fun read(reader: IFXDefaultsReader) {
        domainId = reader.getInt(DOMAIN_ID_KEY, -1)
        // A missing or null language value throws here instead of restoring an empty code.
        languageCode = reader.getString(LANGUAGE_CODE_KEY)!!
        requiresReauthentication = reader.getBoolean(REQUIRES_RE_AUTHENTICATION_KEY, false)
    }

    /**
     * Writes exactly the keys that `read` consumes, so a written handler can be restored into a
     * new instance.
     */
    override fun write(writer: IFXDefaultsWriter) {
        writer.putInt(DOMAIN_ID_KEY, domainId)
        writer.putString(LANGUAGE_CODE_KEY, languageCode)
        writer.putBoolean(REQUIRES_RE_AUTHENTICATION_KEY, requiresReauthentication)
    }

    private fun doSyncIfNeeded(completion: (Boolean) -> Unit) {
        // Uses the keys the core service reports as synced; `needsSync` takes them spread as
        // varargs, while `syncDomains` takes the array itself.
        val domainKeys= CoreService.getSyncedDomainKeys()
        val syncService = (App.getInstance().syncService)
        if (syncService.needsSync(*domainKeys)) {
            // The final result is whatever the sync reports, so a failed sync after a successful
            // login still reports false.
            syncService.syncDomains(domainKeys) { didSync -> completion.invoke(didSync) }
        } else {
            completion.invoke(true)
        }
    }
}
