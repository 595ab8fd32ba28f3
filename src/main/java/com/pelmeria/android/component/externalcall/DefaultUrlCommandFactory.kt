/*
 * Builds the command for an incoming URL: a deep-link command when DeepLinkUrlCommand.tryCreate
 * returns one, and an AppLinkUrlCommand otherwise, so a command is always returned.
 */
package com.pelmeria.android.component.externalcall

import android.net.Uri
import com.pelmeria.android.component.externalcall.applink.AppLinkUrlCommand
import com.pelmeria.android.component.externalcall.deeplinking.DeepLinkUrlCommand
import com.pelmeria.utils.componentfactory.Product

@Product(productId = UrlCommandFactory::class, path = "commerce")
class DefaultUrlCommandFactory : UrlCommandFactory {

    override fun createUrlCommand(url: Uri): UrlCommand =
        DeepLinkUrlCommand.tryCreate(url) ?: AppLinkUrlCommand()
}
