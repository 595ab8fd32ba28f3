/*
 * Contract for opening quantity dialogs for articles and positions. Each call takes a Context for
 * the host screen, an optional tracking category and context, and an optional
 * QuantityPickerListener.
 */
package com.pelmeria.android.component.common.positionedit

import android.content.Context

import com.pelmeria.android.model.shop.article.Article
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface PositionDialogFactory {
    fun showCopyToBasketDialog(context: Context, position: Position, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener?)
    fun showPositionAddOrReplaceDialog(context: Context, position: Position, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener?)
    fun showPositionEditDialog(context: Context, position: Position, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener?)
    /**
     * Callers may leave out the listener because it defaults to null; only this method declares
     * that default.
     */
    fun showAddToBasketDialog(context: Context, article: Article, initialQuantity: Int, trackCategory: TrackCategory?, trackContext: TrackContext?, listener: QuantityPickerListener? = null)
}
