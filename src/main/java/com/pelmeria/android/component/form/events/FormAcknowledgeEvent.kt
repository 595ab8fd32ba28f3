/*
 * Event carrying an optional acknowledgment message together with the form controller it concerns.
 */
package com.pelmeria.android.component.form.events

import com.pelmeria.android.component.form.GenericFormController
import com.pelmeria.android.event.Event

class FormAcknowledgeEvent(val acknowledgeMessage: String?, val formController: GenericFormController) : Event
