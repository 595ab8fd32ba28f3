/*
 * Lets UrlCommandHandler obtain a command for each URL it receives.
 */
package com.pelmeria.android.component.externalcall

import android.net.Uri
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface UrlCommandFactory {

    fun createUrlCommand(url: Uri): UrlCommand
}
