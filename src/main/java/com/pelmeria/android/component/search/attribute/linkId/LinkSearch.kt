/*
 * Runs attribute searches over one index and reports the hits as ids of a single resource. Each
 * search or searchMatch call builds a fresh attribute search with the criterion and sort
 * strategies and caps the collected keys at MAX_RESULTS. It then cancels any running search and
 * executes the new one asynchronously. The completion wraps the collected keys and the excess
 * count into a SearchResult for the listener.
 */
package com.pelmeria.android.component.search.attribute.linkId

import com.pelmeria.android.component.search.SearchEngine
import com.pelmeria.android.component.search.SearchResult
import com.pelmeria.android.component.search.attribute.AttributeSearchExecution
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil
import com.pelmeria.android.ifxcore.concurrency.AsyncResult
import com.pelmeria.android.ifxcore.search.AttributeSearch
import com.pelmeria.android.ifxcore.search.Search
import com.pelmeria.android.service.core.CoreService

/**
 * Cap on collected keys, passed to collectKeys for each search.
 */
private const val MAX_RESULTS = 100

class LinkSearch(indexId: Int, private val resourceId: Int) : SearchEngine {

    private val search: Search
    private val indexIds: IntArray = intArrayOf(indexId)
    private val linkAttributeSearchSortStrategy = LinkAttributeSearchSortStrategy()

    private val linkAttributeSearchTextSearchStrategy = LinkAttributeSearchTextSearchStrategy()

    /**
     * Handle of the running search, kept so cancel can stop it; it stays set after completion
     * until the next cancel.
     */
    private var currentSearch: AsyncResult<out AttributeSearch>? = null

    init {
        val resourceManager = CoreService.getResourceManager()
        // The Search instance is fetched once and reused for every query of this engine.
        search = resourceManager.search
    }


    override fun search(query: String, resultListener: SearchEngine.SearchEngineResultListener) {
        searchInternally(query, false, resultListener)
    }

    override fun searchMatch(query: String, resultListener: SearchEngine.SearchEngineResultListener) {
        searchInternally(query, true, resultListener)
    }

    override fun stopSearch() {
        cancel()
    }

    private fun searchInternally(query: String, match: Boolean, resultListener: SearchEngine.SearchEngineResultListener) {
        val linkAttributeSearch = AttributeSearchUtil
            .createWithoutCountOccurrences(indexIds)

        linkAttributeSearch.addCriterion(
            linkAttributeSearchTextSearchStrategy
                .buildCriterionForTextSearchValue(indexIds, query, match)
        )

        AttributeSearchUtil.collectKeys(query, MAX_RESULTS, linkAttributeSearch, linkAttributeSearchSortStrategy)


        // A previous search is cancelled before a new one starts; a cancelled search reports nothing.
        cancel()
        currentSearch = AttributeSearchExecution.execute(search, linkAttributeSearch, object : AttributeSearchExecution.Completion {
            override fun complete(result: AsyncResult<out AttributeSearch>?) {
                // A null result ends the callback without notifying the listener.
                result ?: return
                val result = SearchResult()
                // Every collected key is reported under the single resourceId given at
                // construction.
                result.addIds(resourceId, linkAttributeSearch.collectedKeys().toArray())
                result.setOmittedResultCount(linkAttributeSearch.excessKeys())
                resultListener.onSearchResultsAvailable(result)
            }

        })
    }


    private fun cancel() {
        currentSearch?.cancel()
        currentSearch = null
    }

}
