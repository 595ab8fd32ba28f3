/*
 * Event whose only payload is a Form model.
 */
package com.pelmeria.android.component.form.events

import com.pelmeria.android.component.form.configuration.model.Form
import com.pelmeria.android.event.Event

class OpenFormEvent(val form: Form) : Event
