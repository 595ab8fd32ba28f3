package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal
import com.pelmeria.android.service.shopselection.ShopSelectionService

/**
 * Factory creating login data bound to the currently selected shop.
 */
class MultiRegionLoginDataFactory : LoginDataFactory
{
    /**@inheritdoc */
    override fun createLoginData(principal: Principal?): LoginData = MultiRegionLoginData(principal, ShopSelectionService.getCurrentShopId())
}
