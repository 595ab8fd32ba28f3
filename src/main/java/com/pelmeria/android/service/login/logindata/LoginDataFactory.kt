package com.pelmeria.android.service.login.logindata

import com.pelmeria.android.resources.principal.Principal

/**
 * Factory instances for creating login data
 */
interface LoginDataFactory
{
    /**
     * Create login data for the specified principal.
     *
     * @return The login data.
     */
    fun createLoginData(principal: Principal?): LoginData
}

/**
 * Create login data without a principal.
 *
 * @return The login data.
 */
fun LoginDataFactory.createLoginData(): LoginData = createLoginData(null)
