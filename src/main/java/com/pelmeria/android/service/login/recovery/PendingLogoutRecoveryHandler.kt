/*
 * Recovers a pending logout by asking the login service to log out without restarting the app.
 */
package com.pelmeria.android.service.login.recovery

import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.RecoveryHandler
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = PendingLogoutRecoveryHandler::class)
@ProductId
class PendingLogoutRecoveryHandler : RecoveryHandler {

    override fun recover(presentationStrategy: PresentationStrategy, completion: (dismiss: Boolean) -> Unit) {
        App.getInstance().loginService.logoutWithoutRestart(object : LoginService.LoginCompletion {
            override fun onLoginCompleted(result: LoginService.LoginResult) {
                // Called with true whatever the logout result, so this recovery always ends
                // dismissed.
                completion(true)
            }
        })
    }
}
