package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal

/**
 * Factory creating plain login data.
 */
class DefaultLoginDataFactory : LoginDataFactory
{
    /**@inheritdoc */
    override fun createLoginData(principal: Principal?): LoginData = LoginData(principal)
}
