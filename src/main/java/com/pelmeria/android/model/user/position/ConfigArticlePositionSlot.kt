/*
 * Holds one slot of a configurable position with an optional child article position. Every
 * assignment to position calls the owner's updateSlot, so the owner's data, price and observers
 * follow each change. Choosing an article replaces the child with a new quantity-1 position, but
 * only when the id differs.
 */
package com.pelmeria.android.model.user.position

import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ConfigArticleSlot

class ConfigArticlePositionSlot {
    val owner: ConfigArticlePosition
    val index: Int
    var position: ArticlePosition? = null
        set(value) {
            field = value
            owner.updateSlot(this)
        }
    var articleObservable: Article.Observable? = null
        get() = position?.articleObservable
        set(value) {
            field = value
            articleId = value?.articleId
        }

    val configArticleSlot: ConfigArticleSlot
        get() {
            // Requires the owner's article to be loaded, with this index inside its slot list.
            return owner.article!!.configArticleSlots[index]
        }

    private var articleId: Ident32?
        get() = position?.articleId
        set(value) {
            // An unchanged id keeps the existing child and its quantity.
            val needsChange = value != articleId
            if (needsChange) {
                val newPosition = if (value != null)
                    owner.positionFactory.createArticlePosition(value, 1)
                else
                    null

                position = newPosition
            }
        }

    fun clear() {
        articleId = null
    }

    fun isEmpty(): Boolean {
        return position == null
    }

    override fun toString(): String {
        return "Slot index=" + index +
                ", ownerArticleId=" + owner.articleId +
                ", slotArticleId=" + articleId
    }

    constructor(owner: ConfigArticlePosition, index: Int) {
        this.owner = owner
        this.index = index
    }

    constructor(owner: ConfigArticlePosition, source: ConfigArticlePositionSlot)
            : this(owner, source.index) {
        // Goes through the setter, so the new slot gets a fresh quantity-1 child of the same
        // article rather than the source's child, and the owner is updated.
        articleId = source.articleId
    }
}
