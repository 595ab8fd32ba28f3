/*
 * Base for coordinators that run shop setup on an AppStartPresentation and report the chosen shop
 * through a completion callback. Subclasses implement startSetup. autoSelectShop provides a shared
 * rule for picking a shop from the list and the system locale alone.
 */
package com.pelmeria.android.appstart.appsetup

import com.pelmeria.android.App
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.resources.shop.ShopConfiguration
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
abstract class AppSetupCoordinator {

    /**
     * Carries the shop that setup settled on to the completion callback.
     */
    data class AppSetupResult(
        val selectedPrivateShop: ShopConfiguration
    )

    abstract fun startSetup(
        presentation: AppStartPresentation,
        shopConfigurations: List<ShopConfiguration>,
        completion: (AppSetupResult) -> Unit
    )

    /**
     * Narrows in steps: a one-entry list wins outright, then a single exact language-and-country
     * match, then a single language-only match; an empty list, no match or a tie returns null.
     * Example: system locale de_AT with shops de_DE and de_CH finds no exact match and two
     * language matches, so null.
     */
    fun autoSelectShop(shopConfigurations: List<ShopConfiguration>): ShopConfiguration? {
        if (shopConfigurations.size == 1) {
            return shopConfigurations[0]
        }
        val application = App.getInstance()
        val locale = application.systemLocale
        val language = locale.language
        val country = locale.country
        /**
         * These local extensions capture language and country from the system locale, while
         * this.language and this.country inside them refer to the shop.
         */
        fun ShopConfiguration.isSameLocale(): Boolean =
            this.language == language && this.country == country
        fun ShopConfiguration.isSameLanguage(): Boolean = this.language == language
        val sameLocaleShops = ArrayList<ShopConfiguration>().let { sameLocaleShops ->
            shopConfigurations.forEach { shopConfig ->
                if (shopConfig.isSameLocale()) {
                    sameLocaleShops.add(shopConfig)
                }
            }
            sameLocaleShops
        }
        /**
         * Two or more exact matches fall through, and since each also matches by language, the
         * next step finds at least two and returns null.
         */
        if (sameLocaleShops.size == 1) {
            return sameLocaleShops.first()
        }
        val sameLanguageShops = ArrayList<ShopConfiguration>().let { sameLanguageShops ->
            shopConfigurations.forEach { shopConfig ->
                if (shopConfig.isSameLanguage()) {
                    sameLanguageShops.add(shopConfig)
                }
            }
            sameLanguageShops
        }
        if (sameLanguageShops.size == 1) {
            return sameLanguageShops.first()
        }
        return null
    }
}
