package com.pelmeria.android.service.login.request

import com.pelmeria.android.service.login.LoginResultData
import com.pelmeria.android.service.login.logindata.LoginData
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface LoginRequest {

    fun cancel()

    fun async(loginData: LoginData, password: String, completion: LoginRequestCompletion)
    fun async(loginData: LoginData, password: String, completion: LoginRequestCompletion, errorHandler: LoginErrorHandler)

    /**
     * Callback for a login attempt; a null response means the error was already dealt with, either
     * by a dialog, a LoginErrorHandler or the remoting error handler.
     */
    interface LoginRequestCompletion {
        /**
         * @param response [LoginResultData] If this is null, then the error was completely handled, and the callback
         * should do whatever makes sense.
         */
        fun completed(response: LoginResultData?)
    }
}
