/*
 * A UrlCommand that does nothing: handling reports success at once with no error, it never asks
 * for reconstruction, and every account is allowed to run it.
 */
package com.pelmeria.android.component.externalcall.applink

import android.content.Context
import com.pelmeria.android.component.externalcall.UrlCommand
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.user.account.Account

class AppLinkUrlCommand : UrlCommand {

    override var reconstructionHandler: EventHandler? = null
    override val requiresReconstruction
                = false

    override fun handle(context: Context, completion: (Exception?) -> Unit) {
        completion(null)
    }

    override fun hasPermissions(account: Account): Boolean {
        return true
    }

}
