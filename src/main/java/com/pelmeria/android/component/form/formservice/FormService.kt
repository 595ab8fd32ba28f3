/*
 * Cancelable remote service whose submitForm sends form values and returns a string, or throws
 * FormException.
 */
package com.pelmeria.android.component.form.formservice

import com.pelmeria.android.component.form.result.FormValues
import com.pelmeria.android.ifxcore.remoting.Cancelable

interface FormService : Cancelable {

    @Throws(FormException::class)
    fun submitForm(formValues: FormValues): String
}
