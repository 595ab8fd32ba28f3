package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event

/**
 * The event for preparing an EMail.
 */
class OpenEMailEvent
/**
 * Constructs an [OpenEMailEvent] for the provided recipient e-mail address.
 *
 * @param emailAddress the e-mail address
 */
(var emailAddress: String) : Event {
    var subject: String? = null

    override fun toString(): String {
        // Debug text only; subject prints as "null" when no subject was set.
        return "OpenEMailEvent{" + "emailAddress='" + emailAddress + "'" + "subject='" + subject + "}"
    }
}
