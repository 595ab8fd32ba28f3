/*
 * Resolves a parsed deep link into a resource type and identifier, reporting through a callback
 * instead of a return value. Article, news and department links go through an indexed link search
 * keyed by the link's first key. Order links go through one order search held by the instance.
 * Completion receives null when nothing matches or an order search is already running.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import com.pelmeria.android.component.search.OrderSearch
import com.pelmeria.android.component.search.SearchEngine
import com.pelmeria.android.component.search.SearchResult
import com.pelmeria.android.component.search.attribute.linkId.LinkSearch
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
@Product(path = "commerce", productId = ResourceLookUp::class)
class ResourceLookUp {

    /**
     * One per lookup object, so order lookups on the same object share its in-progress state.
     */
    private val orderSearch = OrderSearch()

    // Arguments to findIndexedResource are the link search index id and the resource id
    fun find(regexParserResult: RegexParserResult, completion: (ResourceLookUpResult?) -> Unit) {
        // A name matching no branch calls nothing, so completion never runs, and an empty key list
        // throws from first().
        when (regexParserResult.resourceName) {
            ResourceName.ARTICLE -> findIndexedResource(1, 2, regexParserResult.keys.first(), completion)
            ResourceName.NEWS -> findIndexedResource(4, 18, regexParserResult.keys.first(), completion)
            ResourceName.ORDER -> findOrder(regexParserResult.keys, completion)
            ResourceName.DEPARTMENT -> findIndexedResource(2, 5, regexParserResult.keys.first(), completion)
        }
    }

    private fun findIndexedResource(indexType: Int, resourceType: Int, linkId: String, completion: (ResourceLookUpResult?) -> Unit) {
        val linkSearch = LinkSearch(indexType, resourceType)
        linkSearch.searchMatch(linkId, object: SearchEngine.SearchEngineResultListener {
            override fun onSearchResultsAvailable(result: SearchResult) {
                // Only the first matching id is used; for example, an article link yields
                // ResourceLookUpResult(2, first id).
                val resultIds = result.getIds(resourceType)
                if (resultIds.isNotEmpty()) {
                    val resourceId = Ident32.createWithId32(resultIds[0])
                    completion(ResourceLookUpResult(resourceType, resourceId))
                } else
                    completion(null)
            }
        })
    }

    private fun findOrder(keys: List<String>, completion: (ResourceLookUpResult?) -> Unit) {
        // A busy search answers null at once rather than queuing the new key.
        if(orderSearch.isSearchInProgress)
            completion(null)
        else {
            orderSearch.search(keys.first()) { order ->
                if (order != null)
                    // 103 is the order resource id
                    completion(ResourceLookUpResult(103, order.id))
                else
                    completion(null)
            }
        }
    }
}
