/*
 * Singleton product that reads app start settings from ConfigurationService at construction. The
 * registration option defaults to false, and the setup flow defaults to Default.
 */
package com.pelmeria.android.component.appstart

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.configuration.ConfigurationService

@Product(path = "commerce", productId = AppStartConfiguration::class, isSingleton = true)
@ProductId
class AppStartConfiguration {

    val hasRegistrationOption: Boolean =
        ConfigurationService.getInstance().valueAt("/AppStart/Registration", false)

    val appSetupFlow: AppSetupFlow =
        ConfigurationService.getInstance()
            .valueAt("/AppStart/AppSetupFlow", AppSetupFlow.Default)
}
