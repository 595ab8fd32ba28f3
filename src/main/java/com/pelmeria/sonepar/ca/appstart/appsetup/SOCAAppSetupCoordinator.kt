/*
 * Runs the first-start setup flow for the commerce/wholesale/ca product: shop selection, then
 * onboarding, then login unless skipped, and finally hands the chosen shop to the caller's
 * completion. assemble must run before startSetup. It fills the lateinit collaborators and
 * registers this object as delegate of the onboarding and shop selection controllers, whose
 * callbacks move the flow forward through didSelectShop and continueAppStart. startSetup stores
 * the presentation, shop list and completion that later steps read. The completion is invoked at
 * most once, after which it is cleared.
 */
package com.pelmeria.sonepar.ca.appstart.appsetup

import com.pelmeria.android.appstart.appsetup.AppSetupCoordinator
import com.pelmeria.android.appstart.appsetup.AppStartNavigationBarStyle
import com.pelmeria.android.appstart.login.AppStartLoginPresentationStrategy
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.component.account.shopselection.ShopSelectionDelegate
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController
import com.pelmeria.android.resources.DomainType
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.configuration.LoginConfiguration
import com.pelmeria.android.service.login.logindata.LoginData
import com.pelmeria.android.service.login.logindata.MultiRegionLoginData
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingDelegate
import com.pelmeria.android.service.login.viewcontroller.onboarding.OnboardingViewController
import com.pelmeria.android.service.shopselection.ShopSelectionConfiguration
import com.pelmeria.sonepar.ca.model.CAAccount
import com.pelmeria.sonepar.ca.service.login.LoginAndAccountComponent
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/ca", productId = AppSetupCoordinator::class)
class SOCAAppSetupCoordinator : AppSetupCoordinator(), ComponentAssembly, OnboardingDelegate, ShopSelectionDelegate {

    /**
     * Root navigation stack holding the shop selection controller; it is presented modally when no
     * shop is auto-selected.
     */
    private val navigationController = DefaultNavigationController(false)
    private lateinit var loginService: LoginService
    private lateinit var onboardingController: OnboardingViewController
    private lateinit var shopSelectionController: ShopSelectionViewController
    private lateinit var presentation: AppStartPresentation
    private var completion: ((AppSetupCoordinator.AppSetupResult) -> Unit)? = null
    private lateinit var shopConfigurations: List<ShopConfiguration>
    /**
     * Set by didSelectShop. finish dereferences it with !!, so reaching finish before a shop is
     * chosen throws.
     */
    private var selectedShop: ShopConfiguration? = null
    private lateinit var shopSelectionConfiguration: ShopSelectionConfiguration
    private lateinit var loginAndAccountComponent: LoginAndAccountComponent
    private lateinit var loginConfig: LoginConfiguration

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        loginConfig = factory.create(LoginConfiguration::class.java)
        loginService = factory.create(LoginService::class.java)

        // Registering as delegate makes onboarding report back through continueAppStart.
        onboardingController = factory.create(OnboardingViewController::class.java).apply {
            setHasAnimation(false)
            setDelegate(this@SOCAAppSetupCoordinator)
        }

        shopSelectionController = factory.create(ShopSelectionViewController::class.java).apply {
            setShopSelectionDelegate(this@SOCAAppSetupCoordinator)
        }
        loginAndAccountComponent = factory.create(LoginAndAccountComponent::class.java)

        val appStartNavigationBarStyle = factory.create(AppStartNavigationBarStyle::class.java)
        navigationController.setDefaultNavigationBarStyle(appStartNavigationBarStyle)
        navigationController.setInitialViewController(shopSelectionController)

        shopSelectionConfiguration = factory.create(ShopSelectionConfiguration::class.java)
    }

    override fun startSetup(presentation: AppStartPresentation, shopConfigurations: List<ShopConfiguration>, completion: (AppSetupCoordinator.AppSetupResult) -> Unit) {
        this.presentation = presentation
        this.shopConfigurations = shopConfigurations
        this.completion = completion

        showShopSelection()
    }

    /**
     * Cancelling shop selection does nothing, so the completion stays pending.
     */
    override fun didCancelShopSelection() {}

    override fun continueAppStart(skipLogin: Boolean) {
        // Skipping marks login as skipped on the service and finishes at once. Otherwise the login
        // and account component is started through the app-start presentation.
        if (skipLogin) {
            loginService.setSkipLogin()
            finish()
        } else {
            val presentationStrategy = AppStartLoginPresentationStrategy(presentation)

            loginAndAccountComponent.start(
                presentationStrategy,
                object : LoginAndAccountComponent.Callback {
                    override fun onSuccess(selectedAccount: CAAccount) {
                        finish()
                    }

                    // A cancelled login leaves the completion uninvoked.
                    override fun onCancelled() {}
                })
        }
    }

    override fun didSelectShop(selectedShop: ShopConfiguration) {
        this.selectedShop = selectedShop
        presentation.present(onboardingController, true)
    }

    private fun finish() {
        // Clearing completion after the call makes a second finish a no-op.
        val result = AppSetupCoordinator.AppSetupResult(selectedShop!!)
        completion?.invoke(result)
        completion = null
    }

    private fun prefilledLoginDataWithSelectedShop(): LoginData {
        return MultiRegionLoginData(shopDomainId = selectedShop!!.domainId)
    }

    private fun showShopSelection() {
        val privateShopConfigurations = shopConfigurations.filter { it.type == DomainType.PRIVATE }
        // Auto-selection sees every private shop, while the shown list keeps only the first shop
        // per language: private shops A(en), B(fr), C(en) display as A and B.
        val deduplicatedShopConfigurations = privateShopConfigurations.distinctBy { it.language }

        // With auto-selection enabled, a non-null pick goes straight to onboarding and the
        // selection screen is never presented.
        val autoSelectShop = if (shopSelectionConfiguration.autoSelectShop) autoSelectShop(privateShopConfigurations) else null

        autoSelectShop?.let { didSelectShop(it) } ?: run {
            shopSelectionController.setShopConfigurations(deduplicatedShopConfigurations)
            presentation.presentModal(navigationController)
        }
    }
}
