/*
 * Keeps an entity list filled with the results of an attribute search over the given index ids.
 * Assigning resourceIds or searchCriterions reruns update(), which builds a search that does not
 * count occurrences but collects matching keys, adds any criteria and runs it asynchronously. The
 * completion turns the collected keys into 32-bit identifiers, loads the models of type resourceId
 * for them and replaces the list's entities.
 */
package com.pelmeria.android.model.entitylist

import com.pelmeria.android.App
import com.pelmeria.android.component.search.attribute.AttributeSearchExecution
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil
import com.pelmeria.android.ifxcore.concurrency.AsyncResult
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.search.AttributeSearch
import com.pelmeria.android.ifxcore.search.Search
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion
import com.pelmeria.android.service.core.CoreService

class AttributeSearchEntityList<T : ResourceModel<*>>(private val indexIds: IntArray, private val resourceId: Int) : MutableEntityList<T>() {

    private val search: Search = CoreService.getResourceManager().search

    /**
     * Setting this starts a new search at once, so assigning both filters starts two searches.
     */
    var resourceIds: IntArray? = null
        set(resourceIds) {
            field = resourceIds
            update()
        }

    var searchCriterions: List<SearchCriterion>? = null
        set(criterions) {
            field = criterions
            update()
        }

    private fun update() {
        val builder = AttributeSearchUtil.createWithoutCountOccurrences(indexIds,
                resourceIds)
        // Without collecting keys, collectedKeys() in the completion would have no ids to load.
        builder.collectKeys()

        val searchCriteria = searchCriterions
        if (searchCriteria != null) for (sc in searchCriteria) builder.addCriterion(sc)

        AttributeSearchExecution.execute(search, builder, object : AttributeSearchExecution.Completion {
            override fun complete(result: AsyncResult<out AttributeSearch>?) {
                // A null result leaves the current entities unchanged.
                if (result == null) return
                // For example, keys 7 and 12 become Ident32 ids 7 and 12, fetched in that order as
                // models of resourceId.
                val ids = result.get().collectedKeys().toArray().map { Ident32.createWithId32(it) }
                setEntities(App.getInstance().resourceModelManager.getModels<ResourceModel<*>>(
                        resourceId,
                        ids).getModels() as List<T>)
            }
        })
    }
}
