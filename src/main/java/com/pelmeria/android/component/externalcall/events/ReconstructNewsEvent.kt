package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.model.ResourceModelList
import com.pelmeria.android.model.shop.news.NewsGroup
import com.pelmeria.android.service.analytics.TrackContext

class ReconstructNewsEvent(private val newsEntryId: Ident): ReconstructionEvent {
    private lateinit var trackContext: TrackContext
    override fun getTrackContext() = trackContext
    override fun setTrackContext(trackContext: TrackContext) { this.trackContext = trackContext }

    override fun toString(): String {
        return "ReconstructNewsEvent [newsEntryId=$newsEntryId]"
    }

    /**
     * Completion gets the ids of the news group holding this entry and the entry's index within
     * them. The observer removes itself on the first update that has such a group, so completion
     * runs at most once.
     */
    fun findNewsEntryContext(completion: (Array<Ident32>?, Int)->Unit) {
        val resourceModelManager = App.getInstance().resourceModelManager
        // 17 is the news group resource id
        val newsGroupModelList = resourceModelManager.getAllModels<NewsGroup>(17)
        newsGroupModelList.addObserver(object: ResourceModelList.Observer {
            override fun onModelListUpdated(modelList: ResourceModelList<*>) {
                // Until a news group contains the entry, the observer waits for the next update.
                val newsGroup = modelList.models.firstOrNull { it is NewsGroup && it.newsEntryIds.contains(newsEntryId) } as? NewsGroup ?: return
                newsGroupModelList.removeObserver(this)
                val ids = newsGroup.newsEntryIds
                val idx = ids.indexOf(newsEntryId)
                completion(ids, idx)
            }
        }, true)
    }
}
