/*
 * Recovers a pending login by running an interactive login through the app's login service with
 * the given presentation strategy. Every login result ends with completion(true), so the caller is
 * always told to dismiss.
 */
package com.pelmeria.android.service.login.recovery

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.pelmeria.android.App
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(path = "commerce", productId = PendingLoginRecoveryHandler::class)
@ProductId
open class DefaultPendingLoginRecoveryHandler : PendingLoginRecoveryHandler {

    override fun recover(presentationStrategy: PresentationStrategy, completion: (dismiss: Boolean) -> Unit) {
        App.getInstance().loginService.login(presentationStrategy, object : LoginService.LoginCompletion {
            override fun onLoginCompleted(result: LoginService.LoginResult) {
                Log.d("APPSTART", "login recovery: " + result)
                when (result) {
                    // LoggedIn and Canceled call completion directly from the callback. Any other
                    // result is posted to the main looper, so it runs later on the main thread.
                    LoginService.LoginResult.LoggedIn,
                    LoginService.LoginResult.Canceled -> completion(true)

                    else -> Handler(Looper.getMainLooper()).post { completion(true) }
                }
            }
        })
    }
}
