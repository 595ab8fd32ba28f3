/*
 * Finds one order by link id by observing the shared order model list until it stops loading.
 * search stores the id and callback, then registers the observer; each non-loading update detaches
 * it and passes the first Order with that link id, or null, to the callback.
 */
package com.pelmeria.android.component.search

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.model.ResourceModelList
import com.pelmeria.android.model.user.order.Order

class OrderSearch : ResourceModelList.Observer {

    private val orderModelList = App.getInstance().resourceModelManager.getAllModels<Order>(103)
    private lateinit var linkId: String
    private lateinit var completion: (Order?) -> Unit
    var isSearchInProgress = false
        private set

    fun search(
        linkId: String,
        completion: (Order?) -> Unit
    ) {
        isSearchInProgress = true
        this.linkId = linkId
        this.completion = completion
        orderModelList.addObserver(this, true)
    }

    override fun onModelListUpdated(modelList: ResourceModelList<*>) {
        if (modelList.isLoading) {
            return
        }

        // Detaching first makes the callback run at most once per search call.
        modelList.removeObserver(this)
        isSearchInProgress = false

        if (modelList.models.isEmpty()) {
            completion(null)
            return
        }

        completion(modelList.models.firstOrNull { (it as? Order)?.linkId == linkId } as? Order)
    }

}
