/*
 * Matches a URL's path against the configured deep-link patterns and reports which resource kind
 * matched, together with its captured groups. The factory calls assemble to inject the shared
 * DeepLinkingConfiguration, which must happen before parseURL. Patterns are tried in a fixed order
 * of article, department, news and order, and the first full match wins.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import android.net.Uri
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@Product(
    productId = RegexParser::class,
    path = "commerce"
)
@ProductId
class RegexParser : ComponentAssembly {

    private lateinit var deepLinkingConfig: DeepLinkingConfiguration

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {

        deepLinkingConfig = factory.create(
            DeepLinkingConfiguration::class.java
        ) as DeepLinkingConfiguration

    }

    fun parseURL(url: Uri): RegexParserResult? {

        // Only the path is matched, so scheme, host and query never affect the result.
        val urlAsString = url.path ?: return null

        // Each pattern is compiled into a new Regex on every call.
        var groupValues = matchRegex(urlAsString, Regex(deepLinkingConfig.articleRegex))

        if (groupValues != null)
            return RegexParserResult("article", groupValues)

        groupValues = matchRegex(urlAsString, Regex(deepLinkingConfig.departmentRegex))

        if (groupValues != null)
            return RegexParserResult("department", groupValues)

        groupValues = matchRegex(urlAsString, Regex(deepLinkingConfig.newsRegex))

        if (groupValues != null)
            return RegexParserResult("news", groupValues)

        groupValues = matchRegex(urlAsString, Regex(deepLinkingConfig.orderRegex))

        if (groupValues != null)
            return RegexParserResult("order", groupValues)

        return null
    }

    private fun matchRegex(
            urlAsString: String,
            regex: Regex
    ): List<String>? {

        // matchEntire requires the whole path to match, not just a substring.
        val matchResult = regex.matchEntire(urlAsString)
                ?: return null

        // Group 0, the whole match, is dropped, and optional groups that took no part are skipped,
        // so keys can be shorter than the group count; for pattern /a/(\d+)(/x)? and path /a/42
        // the result is [42].
        return matchResult.groups
                .mapIndexedNotNull { index, _matchGroup ->
                    if (index != 0)
                        _matchGroup?.value
                    else
                        null
                }
    }

}
