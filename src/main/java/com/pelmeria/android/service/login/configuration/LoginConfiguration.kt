package com.pelmeria.android.service.login.configuration

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.configuration.ConfigurationService

/**
 * Configuration for the login service
 */
@Product(path = "commerce", productId = LoginConfiguration::class, isSingleton = true)
@ProductId
class LoginConfiguration
{
    /**
     * The list of permissions to add.
     */
    val addPermissionOverride: List<String>

    /**
     * The list of permissions for anonymous users.
     */
    val anonymousPermissions: List<String>

    /**
     * The strategy for determining the principal
     */
    val principalStrategy: PrincipalStrategy

    /**
     * The flag determining the presence of a reset password screen
     */
    val hasPasswordReset: Boolean

    /**
     * The list of permissions to remove.
     */
    val removePermissionOverride: List<String>

    init
    {
        // Without a configured value, no permissions are added.
        this.addPermissionOverride = ConfigurationService.getInstance().valuesAt("/Login/AddPermissionsOverride", String::class.java, emptyList())
        // These defaults apply only when nothing is configured at this path; a configured list
        // replaces them entirely rather than extending them.
        this.anonymousPermissions = ConfigurationService.getInstance().valuesAt("/Login/AnonymousPermissions", String::class.java, listOf(
                // Anonymously accessible basket
                "BASKET_READ_PERMISSION",
                "BASKET_UPDATE_PERMISSION",
                // Anonymously accessible shopping lists
                "SHOPPINGLIST_CREATE_PERMISSION",
                "SHOPPINGLIST_READ_PERMISSION",
                "SHOPPINGLIST_UPDATE_PERMISSION",
                "SHOPPINGLIST_UPDATE_NAME_PERMISSION",
                // Anonymously accessible news
                "PROMOTIONNEWS_READ_PERMISSION",
                "TOPNEWS_READ_PERMISSION"))
        // Falls back to DomainUserPrincipal when no principal strategy is configured.
        this.principalStrategy = ConfigurationService.getInstance().valueAt("/Login/Principal", PrincipalStrategy.DomainUserPrincipal)
        // The reset password screen is off unless configuration enables it.
        this.hasPasswordReset = ConfigurationService.getInstance().valueAt("/Login/PasswordReset", false)
        // Without a configured value, no permissions are removed.
        this.removePermissionOverride = ConfigurationService.getInstance().valuesAt("/Login/RemovePermissionsOverride", String::class.java, emptyList())
    }
}
