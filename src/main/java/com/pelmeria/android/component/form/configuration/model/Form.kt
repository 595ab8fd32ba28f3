/*
 * Wraps a resource-model instance of the configuration Form and exposes its id, name, field groups
 * and info messages by reading that instance. Each getter uses instance!!, so reading any of them
 * before the instance is set throws NullPointerException. Observers register through a lazily
 * created Observable, which onStateChanged forwards state to, and which turns updates and
 * unavailability into FormObserver callbacks. The companion builds a temporary model from raw form
 * data through the app's resource model manager.
 */
package com.pelmeria.android.component.form.configuration.model

import com.pelmeria.android.App
import com.pelmeria.android.component.form.configuration.FormFieldGroup
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.IdentByteArray
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelObservable
import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.resources.user.InfoMessage

class Form : ResourceModel<com.pelmeria.android.component.form.configuration.Form>() {

    /**
     * The cast throws ClassCastException if the instance's id is not an Ident.
     */
    val formId: Ident
        get() = instance!!.id as Ident
    val name: String
        get() = instance!!.name
    val formFieldGroups: List<FormFieldGroup>
        get() = instance!!.formFieldGroups

    val observable by lazy { Observable(this) }
    val resourceForm: com.pelmeria.android.component.form.configuration.Form
    get() = instance!!
    val infoMessages: List<InfoMessage>
    get() = instance!!.infoMessages

    class Observable(model: Form) : ResourceModelObservable<Form, FormObserver>(model) {

        override fun notifyModelUpdated(observer: FormObserver?, model: Form?) {
            observer?.onFormUpdated(model!!)
        }

        override fun notifyModelUnavailable(observer: FormObserver?, id: Ident?, state: Int, error: Int) {
            observer?.onFormUnavailable(id, state, error)
        }
    }

    fun addObserver(observer: FormObserver, notifyNow: Boolean) {
        observable.addObserver(observer, notifyNow)
    }

    fun removeObserver(observer: FormObserver) {
        observable.removeObserver(observer)
    }

    override fun onStateChanged(state: ResourceModelState) {
        observable.notifyOnStateChanged(state)
    }

    companion object {
        /**
         * Wraps the given id, name and groups in a new configuration Form and passes it with code
         * 27 to createTempModel.
         */
        fun tempForm(formId: IdentByteArray, name: String, formFieldGroups: List<com.pelmeria.android.component.form.configuration.FormFieldGroup>): Form {
            val form = com.pelmeria.android.component.form.configuration.Form(formId, name, formFieldGroups)
            val app: App = App.getInstance()
            return app.getResourceModelManager().createTempModel<Form>(
                    27, form
            )
        }
    }
}
