/*
 * Runs first-launch setup for the default flow: onboarding first, then an optional login, then
 * shop selection, with the chosen shop reported once through the completion. assemble must run
 * before startSetup because it creates the lateinit controllers and services. startSetup stores
 * the presentation, shop list and callback that the delegate methods later read. Control comes
 * back through the onboarding and shop-selection delegate callbacks, and either an auto-selected
 * shop or a user pick ends the flow in finish.
 */
package com.pelmeria.android.appstart.appsetup

import android.os.Handler
import android.os.Looper

import com.pelmeria.android.appstart.login.AppStartLoginPresentationStrategy
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.component.account.shopselection.ShopSelectionDelegate
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController
import com.pelmeria.android.resources.DomainType
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.LoginService.LoginCompletion
import com.pelmeria.android.service.login.LoginService.LoginResult
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingDelegate
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingViewController
import com.pelmeria.android.service.shopselection.ShopSelectionConfiguration
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory

/**
 * Acts as delegate for both the onboarding and shop-selection controllers it creates, so their
 * callbacks drive each step of the flow.
 */
class DefaultAppSetupCoordinator : AppSetupCoordinator(), ComponentAssembly, OnboardingDelegate, ShopSelectionDelegate {

    // Dependencies

    private lateinit var onboardingViewController: OnboardingViewController
    private lateinit var shopSelectionViewController: ShopSelectionViewController
    private lateinit var shopSelectionConfiguration: ShopSelectionConfiguration
    private lateinit var loginService: LoginService

    // Components

    private lateinit var shopNavigationController: DefaultNavigationController

    // Instance data

    private var presentation: AppStartPresentation? = null
    /**
     * Set by startSetup and cleared after its first invocation, so the result is delivered at most
     * once.
     */
    private var completion: ((AppSetupResult) -> Unit)? = null
    /**
     * Empty until startSetup supplies the list; it is filtered again each time shop selection is
     * shown.
     */
    private var shopConfigurations: List<ShopConfiguration> = emptyList()

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // OnboardingViewController
        onboardingViewController = factory.create(OnboardingViewController::class.java).also {
            it.setHasAnimation(true)
            // Registering this coordinator means the onboarding screen answers through
            // continueAppStart.
            it.setDelegate(this)
        }

        // ShopSelectionViewController
        shopSelectionViewController = factory.create(ShopSelectionViewController::class.java).also {
            it.setShopSelectionDelegate(this)
            // The user cannot cancel shop selection here, which is why didCancelShopSelection has
            // nothing to handle.
            it.setCanCancelShopSelection(false)
        }

        // ShopSelectionNavigationController
        shopNavigationController = DefaultNavigationController(false).also {
            // The shop list sits inside this navigation controller, and the wrapper, not the list
            // controller, is what gets presented and dismissed.
            it.setInitialViewController(shopSelectionViewController)
            it.setDefaultNavigationBarStyle(factory.create(
                AppStartNavigationBarStyle::class.java
            ))
        }

        // LoginService
        loginService = factory.create(LoginService::class.java)

        // ShopSelectionConfiguration
        shopSelectionConfiguration = factory.create(ShopSelectionConfiguration::class.java)
    }

    override fun startSetup(
        presentation: AppStartPresentation,
        shopConfigurations: List<ShopConfiguration>,
        completion: (AppSetupResult) -> Unit
    ) {

        this.presentation = presentation
        this.shopConfigurations = shopConfigurations
        this.completion = completion

        // Only onboarding is shown here; the rest of the flow waits for continueAppStart.
        presentation.presentModal(onboardingViewController)
    }

    override fun continueAppStart(skipLogin: Boolean) {
        if (skipLogin) {
            // With login skipped, shop selection follows at once with no delay.
            loginService.setSkipLogin()
            showShopSelectionIfNeeded()
        } else {
            // presentation is non-null only after startSetup, so this branch requires startSetup
            // to have run first.
            loginService.login(AppStartLoginPresentationStrategy(presentation!!), object : LoginCompletion {
                override fun onLoginCompleted(result: LoginResult) {
                    // Any result other than LoggedIn leaves the user on onboarding with setup
                    // unfinished and the completion still pending.
                    if(result == LoginResult.LoggedIn) {
                        // Shop selection is posted 300 ms later on the main thread instead of
                        // being presented directly from inside the login callback.
                        showShopSelectionIfNeeded(300)
                    }
                }
            })
        }
    }

    override fun didSelectShop(selectedShop: ShopConfiguration) {
        // Dismisses the navigation wrapper presented in showShopSelectionIfNeeded before reporting
        // the shop.
        presentation!!.dismiss(shopNavigationController)
        finish(selectedShop)
    }

    override fun didCancelShopSelection() {
        // No-op
    }

    //
    // Private API
    //

    private fun showShopSelectionIfNeeded() {
        // Only shops whose type is DomainType.PRIVATE are offered or auto-selected; from three
        // shops with one PRIVATE, the list holds one.
        val publicShops = shopConfigurations.filter { it.type == DomainType.PRIVATE }

        val preselectedShop =
            when {
                // autoSelectShop is consulted only when the configuration enables it; otherwise
                // the user picks from the list.
                shopSelectionConfiguration.autoSelectShop -> autoSelectShop(publicShops)
                else -> null
            }

        // A preselected shop ends setup without ever presenting the shop list.
        if (preselectedShop != null) {
            finish(preselectedShop)
        } else {
            // Populate view controllers.
            shopSelectionViewController.setShopConfigurations(publicShops)

            // Present ShopSelectionViewController.
            presentation!!.presentModal(shopNavigationController)
        }
    }

    private fun showShopSelectionIfNeeded(ms: Int) {
        // A Handler on the main looper runs the body on the UI thread after ms milliseconds, so
        // 300 becomes a 300L delay.
        Handler(Looper.getMainLooper()).postDelayed({
            showShopSelectionIfNeeded()
        }, ms.toLong())
    }

    private fun finish(selectedShop: ShopConfiguration) {
        // A null completion means setup already finished or startSetup never ran, so the call does
        // nothing.
        completion?.let {
            val result = AppSetupResult(selectedShop)
            it.invoke(result)
            completion = null
        }
    }

}
