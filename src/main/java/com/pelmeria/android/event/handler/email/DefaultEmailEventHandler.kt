/*
 * Handles OpenEMailEvent by starting a plain-text send intent addressed to the event's recipient
 * with its subject, and returns false for any other event so it stays unhandled.
 */
package com.pelmeria.android.event.handler.email

import android.content.Context
import android.content.Intent
import android.util.Log
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.events.OpenEMailEvent
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = EmailEventHandler::class)
class DefaultEmailEventHandler : EmailEventHandler {

    /**
     * Must be set before an OpenEMailEvent arrives, as both uses dereference it with !!.
     */
    @Inject
    private var _context: Context? = null

    override fun handleEvent(event: Event): Boolean {
        if (event is OpenEMailEvent) {
            if (IfxAssert.isDebug) {
                Log.d("IFXShop", DefaultEmailEventHandler::class.java.simpleName + ".handleEvent: " + event)
            }
            val emailIntent = Intent(Intent.ACTION_SEND)
            // EXTRA_EMAIL takes an array of addresses, so the single recipient is wrapped.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(event.emailAddress))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, event.subject)
            emailIntent.type = "text/plain"
            if (IntentUtil.isIntentStartable(_context!!, emailIntent)) {
                _context!!.startActivity(emailIntent)
            }
            // Returns true even when no activity could start the intent.
            return true
        }
        return false
    }
}
