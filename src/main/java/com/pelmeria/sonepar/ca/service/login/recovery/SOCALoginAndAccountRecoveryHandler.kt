/*
 * Handles recovery by logging out without a restart when a user is logged in, then reporting true
 * to the completion callback; the presentation strategy is not used.
 */
package com.pelmeria.sonepar.ca.service.login.recovery

import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.RecoveryHandler
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.utils.componentfactory.Product

/**
 * Registers under its own class as productId, unlike the pending-login handler, which registers
 * under its interface.
 */
@Product(
    path = "commerce/wholesale/ca",
    productId = SOCALoginAndAccountRecoveryHandler::class
)
class SOCALoginAndAccountRecoveryHandler : RecoveryHandler {

    override fun recover(
        presentationStrategy: PresentationStrategy,
        completion: (Boolean) -> Unit
    ) {
        App.getInstance().run {
            // When logged in, completion waits for logout to finish and is true whatever the
            // LoginResult is, because the result is only logged; otherwise it fires at once.
            if (loginService.isLoggedIn) {
                loginService.logoutWithoutRestart(object : LoginService.LoginCompletion {
                    override fun onLoginCompleted(it: LoginService.LoginResult) {
                        Log.d("APPSTART", "login and account recovery: $it")
                        completion(true)
                    }
                })
            } else {
                completion(true)
            }
        }
    }
}
