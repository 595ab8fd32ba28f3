/*
 * Registers the AppSetupCoordinator and LoginDataFactory implementations under the commerce
 * product path, choosing them from the configured AppSetupFlow. configure must run on the
 * repository builder before those products are created from it.
 */
package com.pelmeria.android.component.appstart

import com.pelmeria.android.CommerceProducts
import com.pelmeria.android.appstart.appsetup.AppSetupCoordinator
import com.pelmeria.android.appstart.appsetup.DefaultAppSetupCoordinator
import com.pelmeria.android.appstart.appsetup.MultiRegionAppSetupCoordinator
import com.pelmeria.android.service.login.logindata.DefaultLoginDataFactory
import com.pelmeria.android.service.login.logindata.LoginDataFactory
import com.pelmeria.android.service.login.logindata.MultiRegionLoginDataFactory
import com.pelmeria.utils.componentfactory.DefaultProductFactory
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder

object AppStartConfigurator {
    fun configure(repositoryBuilder: TreeProductRepositoryBuilder) {
        // Constructed directly rather than through the component factory, so the configuration
        // values are read here at configure time.
        val appStartConfiguration = AppStartConfiguration()

        // Each branch registers both products, so the coordinator and the login data factory
        // always come from the same flow: Default registers the default pair and MultiRegion the
        // multi-region pair.
        when (appStartConfiguration.appSetupFlow) {
            AppSetupFlow.Default -> {
                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH,
                    AppSetupCoordinator::class.java,
                    DefaultProductFactory<AppSetupCoordinator>(DefaultAppSetupCoordinator::class.java))

                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH,
                    LoginDataFactory::class.java,
                    DefaultProductFactory<LoginDataFactory>(DefaultLoginDataFactory::class.java))
            }

            AppSetupFlow.MultiRegion -> {
                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH,
                    AppSetupCoordinator::class.java,
                    DefaultProductFactory<AppSetupCoordinator>(MultiRegionAppSetupCoordinator::class.java))


                repositoryBuilder.add(CommerceProducts.PRODUCT_PATH,
                    LoginDataFactory::class.java,
                    DefaultProductFactory<LoginDataFactory>(MultiRegionLoginDataFactory::class.java))
            }
        }
    }
}
