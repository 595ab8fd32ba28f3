/*
 * Contract between a store detail screen and the component that prepares its content. The screen
 * sets the store observable and tracking values, receives storeDetailChanged through Observer, and
 * then reads the store and its item models back from the helper.
 */
package com.pelmeria.android.component.storelocator

import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface StoreDetailHelper {

    var observer: Observer?
    val store: Store?
    val imageItemModel: ItemModel?
    val directionItemModel: ActionCellItemModel?
    val cellItemModels: List<ItemModel>

    fun setStore(storeObservable: Store.Observable?, notifyNow: Boolean)
    fun setTrackingInformation(trackCategory: TrackCategory, trackContext: TrackContext)

    interface Observer {
        fun storeDetailChanged(storeDetailHelper: StoreDetailHelper)
    }

}
