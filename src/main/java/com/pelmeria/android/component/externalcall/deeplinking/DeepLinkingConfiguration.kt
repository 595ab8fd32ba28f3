/*
 * Holds the four URL path patterns for article, department, news and order deep links. Each is
 * read once from the configuration service when the instance is built, and a missing key falls
 * back to the empty default; the factory keeps one shared instance.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.configuration.ConfigurationService

@Product(
    productId = DeepLinkingConfiguration::class,
    path = "commerce",
    isSingleton = true
)
@ProductId
class DeepLinkingConfiguration {

    /**
     * The as String cast throws if the stored value is not a string.
     */
    val articleRegex: String =
        ConfigurationService.getInstance()
            .valueAt("/DeepLinking/ArticleRegex", "") as String

    val departmentRegex: String =
        ConfigurationService.getInstance()
            .valueAt("/DeepLinking/DepartmentRegex", "") as String

    val newsRegex: String =
        ConfigurationService.getInstance()
            .valueAt("/DeepLinking/NewsRegex", "") as String

    val orderRegex: String =
        ConfigurationService.getInstance()
            .valueAt("/DeepLinking/OrderRegex", "") as String

}
