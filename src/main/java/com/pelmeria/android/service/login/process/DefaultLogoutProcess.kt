/*
 * Logs the user out only after syncing the current user's domain, showing a LogoutSyncController
 * while the sync runs. Both public entry points go through syncAndLogout. On a successful sync it
 * calls the internal logout, which asks the login service for a logout with or without an app
 * restart. That call passes a completion that keeps issuing the same logout until the result is
 * LoggedOut. If the sync hits a retryable error, LogoutErrorController can run the same internal
 * logout directly, without syncing again.
 */
package com.pelmeria.android.service.login.process

import com.pelmeria.android.App
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.login.LoginService
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = LogoutProcess::class)
public class DefaultLogoutProcess : LogoutProcess {

    @Inject
    private lateinit var factory : ComponentFactory

    override fun logout() {
        // The no-argument variant always restarts the app and reports no result.
        syncAndLogout(true, null)
    }

    override fun logout(completion: (Boolean) -> Unit) {
        // The callback variant logs out without restarting, so the caller can react to the result.
        syncAndLogout(false, completion)
    }

    internal fun logout(shouldRestart: Boolean, completion: ((Boolean) -> Unit)?) {
        val loginService = App.getInstance().loginService
        if (shouldRestart) {
            loginService.logoutWithRestart(createLogoutCompletion(shouldRestart, completion))
        } else {
            loginService.logoutWithoutRestart(createLogoutCompletion(shouldRestart, completion))
        }
    }

    private fun syncAndLogout(shouldRestart: Boolean, completion: ((Boolean) -> Unit)?) {
        // This runs only if the user confirms logging out after a failed sync; it skips the sync
        // entirely.
        val errorController = LogoutErrorController {
            logout(shouldRestart, completion)
        }
        val syncController = factory.create(LogoutSyncController::class.java)
        val userDomainKey = CoreService.getUserDomainKey()
        // The !! throws if no user domain key is set, before any sync starts.
        App.getInstance().syncService.syncDomains(arrayOf(userDomainKey!!), syncController, errorController) { success ->
            if (success) {
                logout(shouldRestart) { success1 ->
                    completion?.invoke(success1)
                    // Dismissal is posted to the controller's view queue, so it happens after the
                    // completion returns; if the view is null, it is not dismissed here.
                    syncController.view?.post { syncController.dismiss() }
                }
            } else {
                // On a failed sync the caller gets false, and the progress screen is removed right
                // away.
                completion?.invoke(false)
                syncController.dismiss()
            }
        }
    }

    private fun createLogoutCompletion(shouldRestart: Boolean, completion: ((Boolean) -> Unit)?): LoginService.LoginCompletion {
        return object : LoginService.LoginCompletion {
            override fun onLoginCompleted(result: LoginService.LoginResult) {
                // Any result other than LoggedOut tries the logout again
                when (result) {
                    LoginService.LoginResult.LoggedOut ->
                        completion?.invoke(true)
                    else ->
                        logout(shouldRestart, completion)

                }
            }
        }
    }
}
