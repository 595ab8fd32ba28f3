/*
 * Handles pending-login recovery by always logging out without a restart, with no isLoggedIn
 * check, and then reporting true; the presentation strategy is not used.
 */
package com.pelmeria.sonepar.ca.service.login.recovery

import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.android.service.login.recovery.PendingLoginRecoveryHandler
import com.pelmeria.utils.componentfactory.Product

/**
 * Registered under the PendingLoginRecoveryHandler interface as productId, on the same path as the
 * account recovery handler.
 */
@Product(
    path = "commerce/wholesale/ca",
    productId = PendingLoginRecoveryHandler::class
)
class SOCAPendingLoginRecoveryHandler : PendingLoginRecoveryHandler {
    override fun recover(
        presentationStrategy: PresentationStrategy,
        completion: (Boolean) -> Unit
    ) {
        App.getInstance().run {
            loginService.logoutWithoutRestart(object : LoginService.LoginCompletion {
                override fun onLoginCompleted(it: LoginService.LoginResult) {
                    Log.d("APPSTART", "login recovery: $it")
                    // Success is reported whatever the logout result is, because the result only
                    // goes to the debug log.
                    completion(true)
                }
            })
        }
    }

}
