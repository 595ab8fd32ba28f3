/*
 * Runs URL commands one at a time. handle(url) gets a command from the factory, marks it active
 * and checks permissions. A logged-out user is sent through login first, and the check is then
 * repeated without offering login again. A command needing reconstruction is deferred when no
 * eventHandler is set and refused while reconstruction is locked; otherwise a loading dialog is
 * shown and the command runs. The active and deferred commands are companion fields shared by
 * every instance, and the active one is cleared on each refusal path and in the completion
 * callback.
 */
package com.pelmeria.android.component.externalcall

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.fontwidgets.FontLoadDialog
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.service.login.process.LoginProcess
import com.pelmeria.android.service.reconstructlock.ReconstructLockService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
@Product(productId = UrlCommandHandler::class, path = "commerce")
class UrlCommandHandler : ComponentAssembly {

    companion object {
        /**
         * While set, new URLs are refused, so at most one command runs at a time across all
         * instances.
         */
        private var activeUrlCommand: UrlCommand? = null
        /**
         * Holds a reconstruction command that arrived while eventHandler was null, until
         * handleDeferredUrlCommand runs it or it is discarded.
         */
        private var deferredUrlCommand: UrlCommand? = null
    }

    var eventHandler: EventHandler? = null
    var context: Context? = null
    private lateinit var loginProcess: LoginProcess
    private lateinit var urlCommandFactory: UrlCommandFactory

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        loginProcess = factory.create(LoginProcess::class.java)
        urlCommandFactory = factory.create(UrlCommandFactory::class.java)
    }

    /**
     * Returns false while another command is active; otherwise true when the account has
     * permission, or when no user is logged in, because handle will offer login first.
     */
    fun canHandle(url: Uri): Boolean {
        if (activeUrlCommand != null) return false
        val account = App.getInstance().account
        val urlCommand = urlCommandFactory.createUrlCommand(url)
        return if (urlCommand.hasPermissions(account)) true
        else !App.getInstance().loginService.isLoggedIn()
    }

    fun discardDeferredUrlCommand() {
        deferredUrlCommand = null
    }

    fun hasDeferredUrlCommand(): Boolean = deferredUrlCommand != null

    /**
     * Expects hasDeferredUrlCommand() to be true, or the !! throws; the command runs again without
     * offering login.
     */
    fun handleDeferredUrlCommand() {
        activeUrlCommand = deferredUrlCommand
        discardDeferredUrlCommand()
        handle(activeUrlCommand!!, false)
    }

    fun handle(url: Uri) {
        if (activeUrlCommand != null) {
            showActionInProgressError()
            return
        }
        activeUrlCommand = urlCommandFactory.createUrlCommand(url)
        handle(activeUrlCommand!!, true)
    }

    private fun handle(urlCommand: UrlCommand, loginIfRequired: Boolean) {
        val account = App.getInstance().account
        if (!urlCommand.hasPermissions(account)) {
            if (loginIfRequired && !App.getInstance().loginService.isLoggedIn()) {
                // The context must be an ActivityBase. Both callbacks retry with loginIfRequired
                // false, so after login succeeds or is abandoned the second check either proceeds
                // or shows the permission error rather than looping.
                loginProcess.login(context as ActivityBase,
                    Runnable { handle(urlCommand, false) },
                    Runnable { handle(urlCommand, false) })
                return
            }
            discardActiveUrlCommand()
            showPermissionError()
            return
        }
        if (urlCommand.requiresReconstruction) {
            // The handler is assigned before the null check, so a deferred command keeps a null
            // handler until it is handled again.
            urlCommand.reconstructionHandler = eventHandler
            if (eventHandler == null) {
                discardActiveUrlCommand()
                deferredUrlCommand = urlCommand
                return
            }
            if (ReconstructLockService.isReconstructLocked()) {
                discardActiveUrlCommand()
                showReconstructionError()
                return
            }
        }
        showLoadingScreen()
        // The completion clears the active command before anything else, so new URLs are accepted
        // again even when an error dialog follows; an exception with no message shows nothing.
        urlCommand.handle(context!!) {
            discardActiveUrlCommand()
            dismissLoadingScreen()
            if (it != null) it.message?.let { message -> showError(message) }
        }
    }

    private fun showActionInProgressError() =
        showError("${context!!.getString(R.string.dialog_message_action_not_possible)} " +
                context!!.getString(R.string.action_in_progress))

    private fun showError(errorMessage: String) {
        // Posting to the main looper builds the dialog on the main thread, whichever thread the
        // command's completion calls from.
        Handler(Looper.getMainLooper()).post {
            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(R.string.error)
            builder.setMessage(errorMessage)
            builder.setPositiveButton(R.string.ok, null)
            builder.create().show()
        }
    }

    private fun showPermissionError() =
        showError(context!!.getString(R.string.dialog_message_action_not_permitted))

    private fun showReconstructionError() = showError("${context!!.getString(R.string
        .dialog_message_action_not_possible)} ${ReconstructLockService.getLockMessage()}")

    private fun showLoadingScreen() {
        FontLoadDialog.show(context, false)
    }

    private fun dismissLoadingScreen() = FontLoadDialog.dismiss()

    private fun discardActiveUrlCommand() {
        activeUrlCommand = null
    }
}
