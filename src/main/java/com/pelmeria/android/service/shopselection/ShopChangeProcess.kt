/*
 * Runs a shop change: it shows a cancellable shop selection screen in a modal, and when a
 * different shop is picked it switches the language, logs out and back in if needed, clears cached
 * resources, sets the new domain id and syncs. A restart recovery handler is registered before
 * these steps and removed once the change succeeds or is rolled back. The stored completion
 * doubles as a busy flag, so only one change runs at a time until dismissAndFinish clears it.
 * assemble must run before changeShop, because it builds the controllers that changeShop drives.
 */
package com.pelmeria.android.service.shopselection

import com.pelmeria.android.App
import com.pelmeria.android.appstart.appsetup.AppStartNavigationBarStyle
import com.pelmeria.android.appstart.recovery.RestartRecovery
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.component.account.shopselection.ShopSelectionDelegate
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.process.LogoutProcess
import com.pelmeria.android.service.presentation.PresentationService
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.function.BooleanCompletion

/**
 * Key used both to add and to remove the recovery handler, so the two calls must use the same
 * value.
 */
private const val RECOVERY_HANDLER_LABEL = "ShopChangeRecovery"

@Product(path = "commerce", productId = ShopChangeProcess::class)
@ProductId
internal class ShopChangeProcess : ComponentAssembly, ShopSelectionDelegate {

    @Inject
    private lateinit var factory: ComponentFactory

    private lateinit var logoutProcess: LogoutProcess

    private lateinit var shopSelectionController: ShopSelectionViewController
    private lateinit var shopSelectionNavigationController: DefaultNavigationController

    /**
     * Read once in assemble; when true, a logged-in user is logged out and back in, and login is
     * run even if the session does not need it.
     */
    private var shopChangeRequiresReauthentication: Boolean = false

    /**
     * Non-null while a change is in progress; changeShop ignores new requests until
     * dismissAndFinish sets it back to null.
     */
    private var completion: ShopSelectionService.ShopSelectionCompletion? = null
    /**
     * Shop that was active when the screen opened; it is used to detect a no-op pick and to roll
     * back.
     */
    private var currentShopConfiguration: ShopConfiguration? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {

        this.logoutProcess = factory.create(LogoutProcess::class.java)

        this.shopChangeRequiresReauthentication = factory.create(ShopSelectionConfiguration::class.java).shopChangeRequiresReauthentication

        this.shopSelectionController = factory.create(ShopSelectionViewController::class.java)
        shopSelectionController.setShopSelectionDelegate(this)
        // Cancelling goes through didCancelShopSelection and reports NoChanges.
        shopSelectionController.setCanCancelShopSelection(true)

        this.shopSelectionNavigationController = DefaultNavigationController(false)
        shopSelectionNavigationController.backNavigationIconMode = 3
        shopSelectionNavigationController.setInitialViewController(shopSelectionController)

        val navigationBarStyle = factory.create(AppStartNavigationBarStyle::class.java)
        shopSelectionNavigationController.setDefaultNavigationBarStyle(navigationBarStyle)
    }

    public fun changeShop(shopConfigurations: List<ShopConfiguration>, currentShopConfiguration: ShopConfiguration, completion: ShopSelectionService.ShopSelectionCompletion) {

        // A second request while one is open is dropped silently, and its completion is never
        // called.
        if (this.completion != null)
            return

        this.currentShopConfiguration = currentShopConfiguration
        this.completion = completion

        shopSelectionController.setShopConfigurations(shopConfigurations, currentShopConfiguration)

        // didCancelShopSelection is passed as the second callback, so ending the modal this way
        // finishes the flow just like the controller's cancel does.
        PresentationService.presentModalView(shopSelectionNavigationController, this::didCancelShopSelection)
    }

    override fun didCancelShopSelection() {
        dismissAndFinish()
    }

    override fun didSelectShop(selectedShop: ShopConfiguration) {

        // Picking the same domainId again finishes with NoChanges and leaves login, locale and
        // domain untouched.
        if (selectedShop.domainId == this.currentShopConfiguration?.domainId) {  // Shop wasn't changed only current selection marker
            dismissAndFinish()
            return
        }

        // The handler is set up with the old shop and the relogin decision before anything
        // changes. The !! relies on changeShop having stored the current shop.
        val recoveryHandler = factory.create(ShopChangeRecoveryHandler::class.java).apply { setup(currentShopConfiguration!!, requiresReLogin()) }
        RestartRecovery.defaultRecovery.addHandler(RECOVERY_HANDLER_LABEL, recoveryHandler)

        // Throws if the selected shop has no language.
        val selectedShopLanguage = selectedShop.language!!
        updateLocalization(selectedShopLanguage)

        // The steps run in this order: optional logout and login, then cache clear and domain
        // switch, then sync. A failure at any step rolls back instead of finishing.
        doReLoginIfNeeded(object : BooleanCompletion {
            override fun completed(success: Boolean) {
                if (success) {
                    CoreService.getResourceModelManager().clearCache()
                    CoreService.setPrivateDomainId(selectedShop.domainId)

                    doSyncIfNeeded(object : BooleanCompletion {
                        override fun completed(success: Boolean) {
                            if (success) {
                                // The handler is removed here only after every step has succeeded,
                                // and the flow then completes with Changed.
                                RestartRecovery.defaultRecovery.removeHandler(RECOVERY_HANDLER_LABEL)
                                dismissAndFinish(true)
                            } else {
                                backOutToShopSelection()
                            }
                        }
                    })

                } else {
                    backOutToShopSelection()
                }
            }
        })
    }

    /**
     * Restores the old language, domain id and selection marker but keeps the modal open and the
     * completion set, so the user can pick again or cancel.
     */
    private fun backOutToShopSelection() {
        // revert back to old shop configuration
        val oldShopLanguage = this.currentShopConfiguration!!.language!!
        updateLocalization(oldShopLanguage)
        CoreService.setPrivateDomainId(this.currentShopConfiguration!!.domainId)

        // need to revert UI
        shopSelectionController.setSelectedShop(this.currentShopConfiguration!!)

        // Remove recovery since not needed anymore
        RestartRecovery.defaultRecovery.removeHandler(RECOVERY_HANDLER_LABEL)
    }

    /**
     * Any login result other than Failure counts as success. When no login is needed, the
     * completion succeeds at once.
     */
    private fun doLoginIfNeeded(completion: BooleanCompletion) {
        val loginService = App.getInstance().loginService
        if (shopChangeRequiresReauthentication || loginService.needsLogin()) {
            loginService.login(PresentationService.getPresentationStrategy(), object : LoginService.LoginCompletion {
                override fun onLoginCompleted(result: LoginService.LoginResult) {
                    completion.completed(result != LoginService.LoginResult.Failure)
                }
            })
        } else {
            completion.completed(true)
        }
    }

    /**
     * A failed logout reports false and skips login entirely.
     */
    private fun doReLoginIfNeeded(completion: BooleanCompletion) {
        if (requiresReLogin()) {
            logoutProcess.logout { result ->
                if (result) {
                    doLoginIfNeeded(completion)
                } else {
                    completion.completed(false)
                }
            }
        } else {
            doLoginIfNeeded(completion)
        }
    }

    /**
     * Passes every synced domain key to needsSync and syncs them only if it says so. Otherwise it
     * reports success straight away.
     */
    private fun doSyncIfNeeded(completion: BooleanCompletion) {

        val syncDomains = CoreService.getSyncedDomainKeys()
        val syncService = App.getInstance().syncService

        if (syncService.needsSync(*syncDomains)) {
            syncService.syncDomains(syncDomains) { result -> completion.completed(result) }
        } else {
            completion.completed(true)
        }
    }

    /**
     * Reports the result before dismissing the modal, then clears the state so the next changeShop
     * is accepted. With no argument, the result is NoChanges.
     */
    private fun dismissAndFinish(shopChanged: Boolean = false) {

        completion?.completed(if (shopChanged) ShopSelectionService.ShopSelectionResult.Changed else ShopSelectionService.ShopSelectionResult.NoChanges)

        PresentationService.dismissModalView(shopSelectionNavigationController)

        this.completion = null
        this.currentShopConfiguration = null
    }

    /**
     * True only when the configuration demands reauthentication and a user is currently logged in.
     */
    private fun requiresReLogin(): Boolean {
        return shopChangeRequiresReauthentication && App.getInstance().loginService.isLoggedIn
    }

    /**
     * The language is set first because the locale handed to CoreService is read back from
     * Localization afterwards.
     */
    private fun updateLocalization(languageTag: String) {
        Localization.setLanguage(languageTag)
        CoreService.updateLocale(Localization.locale)
    }
}
