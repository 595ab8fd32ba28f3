package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.service.analytics.TrackContext

/**
 * Shows an article with all the departments above it. Built from the article itself or from its
 * id only (news actions, deep links); then the article is loaded on first access and is null when
 * it is not available.
 */
class ReconstructArticleEvent private constructor(val articleId: Ident32, private var article: Article?) : ReconstructionEvent {
    private var trackContext: TrackContext? = null

    constructor(articleId: Ident32) : this(articleId, null)

    constructor(article: Article) : this(article.articleId, article)

    override fun getTrackContext() = trackContext
    override fun setTrackContext(trackContext: TrackContext?) { this.trackContext = trackContext }

    /** Blocks until the article is loaded when the event was built from the id only. */
    fun getArticle(): Article? {
        // A failed load leaves this null, and the next call tries again.
        if (article == null) {
            // Call from a background thread; on the main thread the UI would stall while loading.
            article = Article.loadSynchronously(articleId)
        }
        return article
    }

    override fun toString(): String {
        // Names only the id, so toString never triggers the load.
        return "ReconstructArticleEvent [articleId=$articleId]"
    }
}
