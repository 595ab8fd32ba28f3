/*
 * Screen controller that shows a form, keeps a submit menu action enabled only while the form is
 * available and valid, and sends the entered values. It builds a FormController in assemble,
 * registers itself as that controller's event handler and listener, and observes the Form given to
 * setForm until the first update, which loads the form's resource form into the controller. While
 * visible it hides the tab bar and switches the window to resize for the soft keyboard, restoring
 * both when it disappears. Submitting shows a cancellable loading dialog and posts an acknowledge
 * event on success.
 */
package com.pelmeria.android.component.form

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import com.pelmeria.android.common.fontwidgets.FontLoadDialog
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.form.configuration.model.Form
import com.pelmeria.android.component.form.configuration.model.FormObserver
import com.pelmeria.android.component.form.events.FormAcknowledgeEvent
import com.pelmeria.android.component.form.formservice.SubmitFormRequest
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.event.events.CloseEvent
import com.pelmeria.android.event.events.TabBarEvent
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.SoftKeyboardUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Item id used to recognise the submit action in onOptionsItemSelected.
 */
private const val MENU_SUBMIT = 1

@ProductId
@Product(productId = GenericFormController::class, path = "commerce")
class GenericFormController : ViewControllerBase(), ComponentAssembly, FormListener, FormObserver {
    private var form: Form? = null
    private lateinit var formController: FormController
    private lateinit var submitFormRequest: SubmitFormRequest
    /**
     * Created in onPrepareOptionsMenu; onFormUpdated checks isInitialized because the form can
     * update before the menu exists.
     */
    internal lateinit var submitButton: MenuItem
    /**
     * Null until the first onAppear that has a window; it is never reset, so the mode captured
     * then is the one restored on every later disappear.
     */
    private var previousSoftInputMode: Int? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        formController = factory.create(FormController::class.java).apply {
            setEventHandler(this@GenericFormController)
            setListener(this@GenericFormController)
        }
        submitFormRequest = factory.create(SubmitFormRequest::class.java)
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View? {
        return formController.componentUI.root
    }

    override fun onAppear() {
        handleEvent(TabBarEvent(false))

        val activity = activity
        val window = activity?.window
        // Captured only once, so a later appear does not record the resize mode set below as the
        // original.
        if (previousSoftInputMode == null && window != null) {
            previousSoftInputMode = window.attributes.softInputMode
        }
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        super.onAppear()
    }

    override fun onDisappear() {
        handleEvent(TabBarEvent(true))

        // If no mode was captured, the window's input mode is left as it is.
        if (previousSoftInputMode != null) {
            val activity = activity

            if (activity != null) {
                val window = activity.window
                window?.setSoftInputMode(previousSoftInputMode!!)
            }
        }

        super.onDisappear()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item is enabled only when a form is set, that form reports available, and the
        // controller's values are valid; a null form gives false.
        submitButton = menu.add(Menu.NONE, MENU_SUBMIT, 0, R.string.form_submit).apply {
            setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            isEnabled = form?.isAvailable == true && formController.isValid
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            MENU_SUBMIT -> {
                submitButtonClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        SoftKeyboardUtil.hideKeyboard(context!!, view!!)
        return super.onBackPressed()
    }

    override fun onFormValueChanges(formController: FormController, changedFieldId: Ident, changedValue: FormFieldValue?) {
        // Re-evaluated on each value change so the submit action follows the controller's current
        // validity.
        submitButton.isEnabled = formController.isValid
    }

    override fun onFormUnavailable(id: Ident?, state: Int, error: Int) {
        // An unavailable form closes this screen; the id, state and error are not used.
        handleEvent(CloseEvent())
    }

    override fun onFormUpdated(form: Form) {
        // Removing the observer first means only the first update reaches this controller; later
        // updates of the same form are ignored.
        form.removeObserver(this)
        title = form.name

        formController.setForm(form.resourceForm)

        // The menu may not have been prepared yet; onPrepareOptionsMenu computes the enabled state
        // itself when it runs.
        if (this::submitButton.isInitialized) {
            submitButton.isEnabled = formController.isValid
        }
    }

    fun setForm(form: Form) {
        // The previous form is detached first so only the current form can call onFormUpdated.
        this.form?.removeObserver(this)
        this.form = form
        form.addObserver(this, true)
    }

    private fun submitButtonClicked() {
        SoftKeyboardUtil.hideKeyboard(context!!, view!!)

        // Cancelling the loading dialog cancels the pending submit request.
        FontLoadDialog.show(context) { submitFormRequest.cancel() }

        submitFormRequest.execute(
                formController.values,
                { success, formInstance ->
                    FontLoadDialog.dismiss()

                    // On failure the loading dialog is only dismissed and nothing else happens, so
                    // the screen stays open.
                    if (success) {
                        handleEvent(FormAcknowledgeEvent(formInstance, this))
                    }
                })
    }
}
