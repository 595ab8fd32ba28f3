/*
 * Models a configurable article position whose price and content come from one child article
 * position per slot. When the position gets a new instance or a state change, updateModel rebuilds
 * the slot list from the article's slot definitions. Each slot's child comes from the instance's
 * slot map, or else from the slot's default article with quantity 1, and the total price is then
 * recomputed from the children. Slot edits flow back through updateSlot, which writes the child
 * into the instance map under the slot index, reprices and notifies observers.
 */
package com.pelmeria.android.model.user.position

import android.util.Log

import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.model.ResourceModelState
import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.shop.article.ConfigArticle
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil
import com.pelmeria.android.model.shop.price.Price
import com.pelmeria.android.model.shop.price.TotalPrice
import com.pelmeria.android.model.shop.stock.ConfigArticlePositionStock
import com.pelmeria.android.model.shop.stock.Stock
import com.pelmeria.android.model.user.position.validation.ConfigArticlePositionValidator
import com.pelmeria.android.model.user.position.validation.PositionValidator
import com.pelmeria.android.resources.position.ConfigArticlePosition as InternalConfigArticlePosition
import com.pelmeria.android.resources.position.Position as InternalPosition

/** A ConfigArticle position is a position with a quantity and a certain state. */
open class ConfigArticlePosition : ArticlePosition() {
    // region private fields
    private var slotPositions: List<ConfigArticlePositionSlot> = listOf()
    /**
     * Aggregates the children's prices; its observable serves as the default price, so it must be
     * refreshed after every slot change.
     */
    private val totalPrice = TotalPrice()
    /**
     * Created lazily on the first loadStock call and reused afterwards.
     */
    private var stock: ConfigArticlePositionStock? = null
    private var positionValidator: PositionValidator? = null
    internal val positionFactory: PositionFactory
            = DefaultPositionFactory()
    // endregion

    // override some public methods
    override fun getArticleId(): Ident32
        = getInstance()!!.articleId as Ident32

    override fun getArticle(): ConfigArticle?
        = super.getArticle() as ConfigArticle?

    override fun setArticleId(articleId: Ident32) {
        throw UnsupportedOperationException(
                "Cannot set an article-id on a config article position. " +
                "Create a new position instead.")
    }

    /**
     * Follows the originalModel links to the root position, so the list marks the position it
     * actually holds rather than an edited copy.
     */
    override fun markAsModified() {
        var position : Position = this
        while (position.originalModel != null) {
            position = (position.originalModel as Position)
        }
        positionList.markAsModified(position)
    }

    /**
     * Equivalent means same article and the same slot article ids in the same order; quantities
     * are not compared, and an empty slot contributes null on both sides.
     */
    override fun isEquivalent(other: Position): Boolean {
        if (other is ConfigArticlePosition) {
            if (other.articleId != this.articleId) {
                return false
            }
            val otherSlotIds = other.slotPositions.map { it.position?.articleId }
            val ourSlotIds = slotPositions.map { it.position?.articleId }
            return otherSlotIds == ourSlotIds
        }
        return false
    }

    /**
     * For each article used by the slots, the basket total minus the basket copy's own share is
     * taken from the article limit, then divided by how many of that article one unit needs; the
     * smallest result, capped by the absolute maximum, wins. Example: limit 10 and basket total 7,
     * of which the basket copy adds quantity 2 × 2 per unit = 4, gives msub 3 and (10−3)/2 = 3.
     */
    override fun maximumPerOrderRemaining(): Int {
        val basket = App.getInstance().basket
        var basketPosition: ConfigArticlePosition? = null
        if (basket.containsPosition(this)) {
            basketPosition = this
        } else {
            // walk up the chain of originals to find the one held by the basket
            var original = originalModel
            while (original is ConfigArticlePosition) {
                if (basket.containsPosition(original)) {
                    basketPosition = original
                    break
                }
                original = original.originalModel
            }
        }

        val ourCounts = articleCountsForPosition(basketPosition)
        var max = MaximumPerOrderUtil.getAbsoluteMaximum()
        for ((articleId, count) in articleCounts) {
            val articleModel = Article.load(articleId).unsafeModel
            articleModel.waitUntilLoaded()
            val base = articleModel.maximumPerOrder
            // When neither this position nor any original is in the basket, nothing is subtracted
            // from the basket total.
            val ourQuantity = basketPosition?.quantity ?: 0
            val totalBasketQuantity = basket.getTotalQuantity(articleId)
            val msub = totalBasketQuantity - (ourQuantity * (ourCounts[articleId] ?: 0))
            // A basket already over the limit clamps to 0, and integer division rounds down.
            val remaining = Math.max(base - msub, 0) / count
            max = Math.min(max, remaining)
        }
        return max
    }


    override fun loadDefaultPrice(): Price.Observable {
        return totalPrice.observable
    }

    override fun getInstance(): InternalConfigArticlePosition? {
        return super.getInstance() as InternalConfigArticlePosition?
    }

    /**
     * The slot list is rebuilt before the superclass handling runs.
     */
    override fun onStateChanged(state: ResourceModelState) {
        updateModel()
        super.onStateChanged(state)
    }

    override fun setInstance(instance: InternalPosition) {
        // Rebuilds only when a different config instance arrives; setting the same instance again
        // keeps the existing slot objects.
        val needsModelUpdate = instance != getInstance()
                && instance is InternalConfigArticlePosition
        super.setInstance(instance)

        if (needsModelUpdate) {
            updateModel()
        }
    }

    val slotCount: Int
        get() = slotPositions.size

    val articleCounts: Map<Ident32, Int>
       get() = articleCountsForPosition(this)

    fun getSlot(index: Int): ConfigArticlePositionSlot {
        return slotPositions[index]
    }

    val slots: List<ConfigArticlePositionSlot>
        get() = slotPositions

    fun loadStock(): Stock.Observable {
        if (stock == null) {
            stock = ConfigArticlePositionStock(this)
        }
        return stock!!.observable
    }

    /**
     * Clones each child's resource data so edits to the copy leave this position's slot map
     * untouched; the copy fails if the article is not loaded.
     */
    override fun createSpecificCopy(factory: PositionFactory): Position {
        val article = article ?: run {
            Log.w("IFXShop", "cannot copy position: article is null")
            throw IllegalStateException("Cannot copy position: article is null")
        }
        val copy = factory.createConfigArticlePosition(article)
        copy.getInstance()?.slotPositions =
                getInstance()?.slotPositions?.mapValues { (_, positionData) ->
                    positionData.clone() as InternalPosition
                }
        copy.quantity = quantity
        copy.state = state
        return copy
    }

    /**
     * Called from the slot's position setter; an empty slot has its entry removed from the
     * instance map rather than stored as null.
     */
    internal fun updateSlot(slot: ConfigArticlePositionSlot) {
        val configInstance = getInstance()
        if (configInstance != null) {
            val position = slot.position?.position
            if (position != null) {
                configInstance.slotPositions[slot.index] = position
            } else {
                configInstance.slotPositions.remove(slot.index)
            }
        }
        updateTotalPrice()
        observable.notifyOnStateChanged(state)
    }

    private fun updateModel() {
        val article = article
        if (article == null) {
            articleObservable
        } else {
            updateSlots()
            // The validator is created once, on the first update that finds the article available.
            if (positionValidator == null) {
                positionValidator = ConfigArticlePositionValidator(this)
            }
        }
    }

    /**
     * Leaves the current slots untouched when the position is unavailable or has no article.
     */
    private fun updateSlots() {
        if (!isAvailable || article == null) { return }

        this.slotPositions = this.article?.configArticleSlots?.map {slot ->
            val index = slot.index
            // Assigning position here runs the slot's setter, which calls updateSlot, so default
            // children are written into the instance map and the price is recomputed while
            // slotPositions still holds the old list.
            ConfigArticlePositionSlot(this, index).apply {
                val childPosition = getInstance()?.slotPositions?.get(slot.index)
                        ?.let { positionFactory.createPositionFromResource(it) as? ArticlePosition }
                this.position = childPosition
                        ?: slot.defaultArticleId
                            ?.let { positionFactory.createArticlePosition(it, 1) }
            }
        }
        ?: listOf()
        updateTotalPrice()
    }

    /**
     * Empty slots are skipped, so they add nothing to the total.
     */
    private fun updateTotalPrice() {
        totalPrice.setPrices(this.slotPositions.mapNotNull { slotPosition ->
            slotPosition.position?.loadPrice()
        })
    }

    /**
     * Sums quantities per article over the filled slots: slots A×1, A×1 and B×2 give {A: 2, B: 2};
     * a null position gives an empty map.
     */
    private fun articleCountsForPosition(position: ConfigArticlePosition?): Map<Ident32, Int> {
        return position?.slotPositions
                ?.mapNotNull { positionSlot -> positionSlot.position }
                ?.groupBy { slot -> slot.articleId }
                ?.mapValues { positions ->
                    positions.value.fold(0) { quantity, slot -> quantity + slot.quantity }
                }
                ?: mapOf()
    }


}
