/*
 * Sends a principal and password to the remote login service asynchronously and reports the
 * outcome through a completion callback. assemble must run first, because it supplies the remoting
 * factory and error handler. Each async call builds an execution and hands it to the remoting
 * factory. The returned service is kept so cancel can reach it. A login failure goes to the
 * caller's error handler when one is given. Otherwise it goes to an alert dialog or to the shared
 * remoting error handler, which can retry.
 */
package com.pelmeria.android.service.login.request

import android.text.TextUtils
import com.pelmeria.android.App
import com.pelmeria.android.component.remoting.AsyncRemotingExecution
import com.pelmeria.android.component.remoting.RemotingServiceFactory
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.android.component.remoting.error.RemotingErrorHandler
import com.pelmeria.android.service.analytics.DefaultTrackAction
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.service.analytics.model.LoginErrorCode
import com.pelmeria.android.service.login.LoginResultData
import com.pelmeria.android.service.login.logindata.LoginData
import com.pelmeria.android.service.login.logindata.MultiRegionLoginData
import com.pelmeria.android.service.login.remoting.LoginException
import com.pelmeria.android.service.login.remoting.RPCLoginService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import kotlin.properties.Delegates

@Product(path = "commerce", productId = LoginRequest::class)
internal class DefaultLoginRequest : LoginRequest, ComponentAssembly {

    /**
     * Delegates.notNull throws IllegalStateException if read before assemble has set it.
     */
    private var remotingServiceFactory: RemotingServiceFactory by Delegates.notNull()
    internal var remotingErrorHandler: RemotingErrorHandler by Delegates.notNull()
        private set
    /**
     * Holds only the latest request; each async call replaces it, so cancel reaches only the most
     * recent one.
     */
    private var asyncTask: RPCLoginService? = null


    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        remotingServiceFactory = factory.create(RemotingServiceFactory::class.java)
        remotingErrorHandler = factory.create(RemotingErrorHandler::class.java)
    }

    override fun cancel() {
        // Does nothing if no request has been started.
        asyncTask?.cancel()
    }

    override fun async(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion) {
        doAsync(loginData, password, completion, null)
    }

    override fun async(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion, errorHandler: LoginErrorHandler) {
        doAsync(loginData, password, completion, errorHandler)
    }

    /**
     * The retry action below also calls this, always with a null error handler.
     */
    internal fun doAsync(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion, errorHandler: LoginErrorHandler?) {
        // execute runs right here on the caller's thread, so a missing principal throws before
        // anything is sent.
        asyncTask = remotingServiceFactory.createAsync(RPCLoginService::class.java, execute(loginData, password, completion, errorHandler))
    }

    private fun execute(loginData: LoginData, password: String, completion: LoginRequest.LoginRequestCompletion, errorHandler: LoginErrorHandler?): AsyncRemotingExecution<RPCLoginService> {
        val principal = loginData.principal
        // Read once when the execution is built, not when it runs.
        val tenantId = App.getInstance().coreServiceConfig.tenantId
        if (principal != null) {
            return object : AsyncRemotingExecution<RPCLoginService> {
                override fun execute(service: RPCLoginService, uiDispatcher: UiDispatcher) {
                    try {
                        // Only MultiRegionLoginData with a non-null shopDomainId uses the
                        // four-argument login with tenant and shop. Plain LoginData, or a null
                        // shopDomainId, sends only principal and password.
                        val multiRegionData = loginData as? MultiRegionLoginData
                        val shopId = multiRegionData?.shopDomainId
                        val result = if (shopId != null) {
                            service.login(principal, password, tenantId, shopId)
                        } else {
                            service.login(principal, password)
                        }
                        val data = LoginResultData(loginData, password, result)
                        // The caller gets the original login data, the password and the service
                        // result bundled together.
                        uiDispatcher.onUiThread(Runnable { completion.completed(data) })
                    } catch (ex: LoginException) {
                        // Every LoginException is tracked as an authentication error, whether or
                        // not an error handler is present.
                        uiDispatcher.onUiThread {
                            App.getInstance().tracker.trackEvent(DefaultTrackCategory.Credentials,
                                DefaultTrackContext.Account,
                                DefaultTrackAction.Login,
                                LoginErrorCode.ERROR_AUTHENTICATION)
                        }
                        // With an error handler, it receives the exception and completion is not
                        // called here. Without one, the dialog is shown and then completion(null).
                        if (!handleError(ex, uiDispatcher, errorHandler)) {
                            uiDispatcher.onUiThread { showLoginErrorDialog(ex) { completion.completed(null) } }
                        }
                    } catch (ex: Exception) {
                        if (!handleError(ex, uiDispatcher, errorHandler)) {
                            // The retry action repeats the same request without the caller's error
                            // handler. The give-up action completes with null.
                            remotingErrorHandler.handleError(ex, uiDispatcher,
                                Runnable { doAsync(loginData, password, completion, null) },
                                Runnable { completion.completed(null) })
                        }
                    }

                }
            }
        } else {
            // Reaches the caller synchronously from async, since execute runs before the request
            // is created.
            throw IllegalArgumentException("Principal is required")
        }
    }

    /**
     * Returns true once a caller error handler has been scheduled on the UI thread. false tells
     * the caller to use its default handling.
     */
    internal fun handleError(exception: Exception, uiDispatcher: UiDispatcher, errorHandler: LoginErrorHandler?): Boolean {
        if (errorHandler != null) {
            uiDispatcher.onUiThread(Runnable { errorHandler.handleError(exception) })
            return true
        }

        return false
    }

    internal fun showLoginErrorDialog(exception: LoginException, completion: Runnable) {
        val builder = App.getInstance().createAlertDialogBuilder()
        // With no builder, no dialog is shown and completion runs immediately.
        if (builder != null) {
            builder.setTitle(R.string.login_invalid_error_title)
            val message = exception.displayMessage
            // A null or empty display message falls back to the generic invalid-login text.
            if (TextUtils.isEmpty(message)) {
                builder.setMessage(R.string.login_invalid_error_msg)
            }
            else {
                builder.setMessage(message)
            }

            // Completion is wired only to the OK button here.
            builder.setPositiveButton(R.string.ok) { dialog, which -> completion.run() }
            val alert = builder.create()
            alert.show()
        }
        else {
            completion.run()
        }
    }
}
