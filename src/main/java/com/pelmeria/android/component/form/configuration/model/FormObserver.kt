/*
 * Callbacks a Form's Observable invokes when the form updates or becomes unavailable.
 */
package com.pelmeria.android.component.form.configuration.model

import com.pelmeria.android.ifxcore.identifier.Ident

interface FormObserver {

    fun onFormUpdated(form: Form)

    fun onFormUnavailable(id: Ident?, state: Int, error: Int)
}
