/*
 * Runs setup for the multi-region flow, where shop selection comes first so the rest of the flow
 * can use the shop's language. startSetup stores its inputs and presents the shop list.
 * didSelectShop may switch the app language and restart the presentation, then builds the
 * onboarding controller and login strategy with the resulting context and shows onboarding.
 * continueAppStart either skips login or logs in with the selected shop's domain id, and finish
 * reports the shop once. assemble must run before startSetup, and didSelectShop before
 * continueAppStart, since later steps read fields set by earlier ones.
 */
package com.pelmeria.android.appstart.appsetup

import android.content.Context

import com.pelmeria.android.appstart.login.AppStartLoginPresentationStrategy
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.component.account.shopselection.ShopSelectionDelegate
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController
import com.pelmeria.android.configuration.GeneralConfiguration
import com.pelmeria.android.resources.DomainType
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.localization.LocalizationStrategy
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.LoginService.LoginCompletion
import com.pelmeria.android.service.login.LoginService.LoginResult
import com.pelmeria.android.service.login.logindata.LoginData
import com.pelmeria.android.service.login.logindata.MultiRegionLoginData
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingDelegate
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingViewController
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Factory
import com.pelmeria.utils.componentfactory.annotations.Inject

import java.util.Locale

class MultiRegionAppSetupCoordinator : AppSetupCoordinator(), ComponentAssembly, OnboardingDelegate, ShopSelectionDelegate {

    //
    // Dependencies
    //

    @Inject
    private lateinit var context: Context
    private lateinit var generalConfiguration: GeneralConfiguration
    private lateinit var shopSelectionController: ShopSelectionViewController
    private lateinit var loginService: LoginService

    //
    // Components
    //

    private val navigationController = DefaultNavigationController(false)
    /**
     * Not created in assemble; assembleLocalizedControllers builds this and the login strategy
     * after a shop is picked, so both use the localized context.
     */
    private lateinit var onboardingController: OnboardingViewController
    private lateinit var loginPresentationStrategy: AppStartLoginPresentationStrategy

    //
    // Instance data
    //

    private lateinit var presentation: AppStartPresentation
    private lateinit var shopConfigurations: List<ShopConfiguration>
    private var completion: ((AppSetupResult) -> Unit)? = null
    /**
     * Null until didSelectShop runs; finish and prefilledLoginDataWithSelectedShop force-unwrap
     * it.
     */
    private var selectedShop: ShopConfiguration? = null

    //
    // ComponentAssembly
    //

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        // Configuration
        generalConfiguration = factory.create(GeneralConfiguration::class.java)

        // Login service
        loginService = factory.create(LoginService::class.java)

        // Shop selection controller
        shopSelectionController = factory.create(ShopSelectionViewController::class.java).also {
            // Only shop-selection callbacks come from this controller; onboarding callbacks come
            // from the controller built later.
            it.setShopSelectionDelegate(this)
        }

        // Shop selection navigation controller
        navigationController.setDefaultNavigationBarStyle(factory
            .create(AppStartNavigationBarStyle::class.java))
        navigationController.setInitialViewController(shopSelectionController)
    }

    //
    // AppSetupCoordinator
    //

    override fun startSetup(
        presentation: AppStartPresentation,
        shopConfigurations: List<ShopConfiguration>,
        completion: (AppSetupResult) -> Unit
    ) {
        this.presentation = presentation
        this.shopConfigurations = shopConfigurations
        this.completion = completion

        // Unlike the default flow, no onboarding appears before a shop is chosen.
        showShopSelection()
    }

    //
    // Delegates
    //

    override fun didSelectShop(selectedShop: ShopConfiguration) {
        this.selectedShop = selectedShop

        // Stays the injected context unless the language changes under the Shop localization
        // strategy.
        var localizedContext = context
        // Compares language codes only: a shop with "de" while the locale is "en" triggers the
        // switch, and a null shop language also differs and then falls back to the device default
        // language.
        if (selectedShop.language != Localization.locale.language) {
            if (generalConfiguration.localizationStrategy == LocalizationStrategy.Shop) {
                Localization.setLanguage(selectedShop.language ?: Locale.getDefault().language)
                localizedContext = Localization.applyLocale(context)
                // The running presentation is stopped and started again with the localized
                // context, so what it shows uses the new language.
                restartPresentation(localizedContext)
            }
        }

        assembleLocalizedControllers(localizedContext)

        // Each shop selection builds and presents a fresh onboarding controller.
        presentation.present(onboardingController, true)
    }

    override fun didCancelShopSelection() { /* NO-OP */ }

    //
    // OnboardingDelegate
    //

    override fun continueAppStart(skipLogin: Boolean) {
        if (skipLogin) {
            loginService.setSkipLogin()
            // Skipping login finishes at once with the selected shop.
            finish()
        } else {
            val loginData = prefilledLoginDataWithSelectedShop()
            // Any result other than LoggedIn leaves setup unfinished and the completion pending.
            loginService.login(loginData, loginPresentationStrategy, object : LoginCompletion {
                override fun onLoginCompleted(result: LoginResult) {
                    if (result == LoginResult.LoggedIn) {
                        finish()
                    }
                }
            })
        }
    }

    //
    // Private API
    //

    private fun showShopSelection() {
        // Keeps only shops whose type is DomainType.PRIVATE; this flow never auto-selects a shop.
        val publicShops = shopConfigurations.filter { it.type == DomainType.PRIVATE }

        shopSelectionController.setShopConfigurations(publicShops)
        presentation.presentModal(navigationController)
    }

    private fun restartPresentation(localizedContext: Context) {
        presentation.stop()
        presentation.start(localizedContext)
    }

    private fun assembleLocalizedControllers(localizedContext: Context) {
        // Localized onboarding controller
        onboardingController = Factory.instance
            .create(OnboardingViewController::class.java, localizedContext)
            .also {
                // Animation is off here, while the default flow turns it on.
                it.setHasAnimation(false)
                it.setDelegate(this)
            }

        // Localized login presentation strategy
        loginPresentationStrategy = AppStartLoginPresentationStrategy(presentation, localizedContext)
    }

    private fun finish() {
        // Requires a selected shop, because selectedShop is unwrapped before the completion is
        // checked.
        val result = AppSetupResult(selectedShop!!)
        completion?.let {
            it.invoke(result)
            completion = null
        }
    }

    private fun prefilledLoginDataWithSelectedShop(): LoginData {
        val domainId = selectedShop!!.domainId
        // Only the domain id is pre-filled, so the login starts with the chosen shop's domain
        // already set.
        return MultiRegionLoginData(shopDomainId = domainId)
    }

}
