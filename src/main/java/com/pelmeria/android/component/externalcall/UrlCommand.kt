/*
 * Contract for a URL-triggered action that UrlCommandHandler checks for permissions, may supply
 * with a reconstruction handler, then runs and waits for completion.
 */
package com.pelmeria.android.component.externalcall

import android.content.Context
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.user.account.Account

interface UrlCommand {

    val requiresReconstruction: Boolean
    var reconstructionHandler: EventHandler?

    fun hasPermissions(account: Account): Boolean

    fun handle(context: Context, completion: (Exception?) -> Unit)
}
