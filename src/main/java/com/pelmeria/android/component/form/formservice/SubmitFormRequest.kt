/*
 * Submits form values through an asynchronous remote FormService and reports the outcome to a
 * caller-supplied completion callback. assemble must run before execute, since it sets
 * remotingServiceFactory. execute stores the created service as currentTask so cancel can stop it;
 * success, FormException and the failure callback each clear it. Success completes with true and
 * the returned message on the UI thread, while a FormException first shows an error dialog and
 * completes with false once OK is pressed.
 */
package com.pelmeria.android.component.form.formservice

import android.content.Context

import com.pelmeria.android.common.AlertDialogBuilder
import com.pelmeria.android.component.form.result.FormValues
import com.pelmeria.android.component.remoting.AsyncRemotingExecution
import com.pelmeria.android.component.remoting.RemotingServiceFactory
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@ProductId
@Product(
        path = "commerce",
        productId = SubmitFormRequest::class
)
class SubmitFormRequest : ComponentAssembly {

    @Inject
    private lateinit var context: Context
    private lateinit var remotingServiceFactory: RemotingServiceFactory

    /**
     * Null when no submission is pending, in which case cancel does nothing.
     */
    private var currentTask: FormService? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        remotingServiceFactory = factory.create(RemotingServiceFactory::class.java)
    }

    fun execute(formValues: FormValues, completion: (success: Boolean, acceptanceMessage: String?) -> Unit) {
        currentTask = remotingServiceFactory.createAsync<FormService>(FormService::class.java,
                AsyncRemotingExecution<FormService> { formService, uiDispatcher ->
                    try {
                        val acceptanceMessage = formService.submitForm(formValues)
                        currentTask = null
                        uiDispatcher.onUiThread(Runnable { completion(true, acceptanceMessage) })
                    } catch (e: FormException) {
                        currentTask = null
                        uiDispatcher.onUiThread(Runnable {
                            // The caller hears of the failure only after the user presses OK in
                            // the dialog.
                            showErrorDialog(R.string.form_error_title, e.displayMessage, completion =  {

                                completion(false, null)

                            })
                        })
                    }
                }, {
            // Second callback to createAsync: it clears the task and reports failure with no
            // message, calling completion directly rather than through uiDispatcher.
            currentTask = null
            completion(false, null)
        })
    }

    fun cancel() {
        currentTask?.cancel()
    }

    private fun showErrorDialog(title: Int, displayMessage: String?, completion: () -> Unit) {
        var displayMessage = displayMessage
        // A missing server message falls back to the form_error_msg string resource.
        if (displayMessage == null) {
            displayMessage = context.getString(R.string.form_error_msg)
        }

        AlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(displayMessage)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    completion()
                    dialog.dismiss()
                }
                .create().show()
    }
}
