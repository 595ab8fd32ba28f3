/*
 * Turns the currently held store into list item models for a store detail screen, and tells its
 * observer when that store changes. An ObservableSwapper holds the current Store.Observable and is
 * given this helper as its StoreObserver. onStoreUpdated calls observer.storeDetailChanged, and
 * the observer then reads store, imageItemModel, directionItemModel and cellItemModels, each
 * rebuilt from the current store on every read. assemble must run before setTrackingInformation,
 * because that method uses the cell group transformer. Tracking information must be set before the
 * direction model is built, because its track event reads the lateinit tracking fields.
 */
package com.pelmeria.android.component.storelocator

import android.content.Context
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel
import com.pelmeria.android.component.storelocator.item.image.StoreImageItemModel
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.TrackActionEvent
import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.event.events.OpenMapEvent
import com.pelmeria.android.ifxcore.model.ModelObservable
import com.pelmeria.android.ifxcore.util.ObservableSwapper
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.model.shop.store.StoreObserver
import com.pelmeria.android.resources.page.ActionIcon
import com.pelmeria.android.service.analytics.DefaultTrackAction
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.StringUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = StoreDetailHelper::class)
class DefaultStoreDetailHelper
: StoreDetailHelper, ComponentAssembly, StoreObserver {

    @Inject
    private lateinit var context: Context

    private lateinit var trackCategory: TrackCategory
    private lateinit var trackContext: TrackContext

    override var observer: StoreDetailHelper.Observer? = null

    // Null when no observable is set, when the held observable is not a Store.Observable, or when
    // its model is null.
    override val store: Store?
        get() = (storeObservableSwapper.get() as? Store.Observable)?.model

    override val imageItemModel: ItemModel?
        get() = createImageItemModel(store)

    override val directionItemModel: ActionCellItemModel?
        get() = createDirectionItemModel(store)

    // Empty when there is no store or the store has no cell groups; otherwise the transformer
    // builds a fresh list on each read.
    override val cellItemModels: List<ItemModel>
        get() = this.store?.cellGroups?.let(cellGroupsItemModelsTransformer::create) ?: emptyList()

    // Holds the current store observable, and this helper is passed in as the observer it manages.
    private val storeObservableSwapper = ObservableSwapper<ModelObservable<StoreObserver>, StoreObserver, StoreObserver>(this)

    private lateinit var cellGroupsItemModelsTransformer: CellGroupsItemModelsTransformer

    override fun setTrackingInformation(trackCategory: TrackCategory, trackContext: TrackContext) {
        this.trackCategory = trackCategory
        this.trackContext = trackContext
        // Forwarded so that cell items built later carry the same tracking values; this needs
        // assemble to have set the transformer first.
        cellGroupsItemModelsTransformer.setTrackingInfo(trackCategory, trackContext)
    }

    override fun setStore(storeObservable: Store.Observable?, notifyNow: Boolean) {
        if (notifyNow) {
            storeObservableSwapper.swapAndNotify(storeObservable)
            // For a null observable the observer is also called directly, so it rebuilds from a
            // store that is now null.
            if (storeObservable == null) {
                observer?.storeDetailChanged(this)
            }
        } else {
            // No observer call is made on this path.
            storeObservableSwapper.swapWithoutNotifying(storeObservable)
        }
    }

    // The passed store is ignored, because the observer reads everything back through the helper's
    // properties.
    override fun onStoreUpdated(store: Store?) {
        observer?.storeDetailChanged(this)
    }

    private fun createDirectionItemModel(store: Store?): ActionCellItemModel? {
        if (store == null) {
            return null
        }

        // The click event opens a map for the store's address, and the track event records a page
        // action with the current tracking values, which must already be set.
        val directionItemModel = ActionCellItemModel(createMapEvent(store), createTrackEvent())

        directionItemModel.run {
            icon = ActionIcon.MAP
            title = context.getString(R.string.directions)
            clickable = true
        }
        return directionItemModel
    }

    // Without a store there is no model. With a store, this gives an image model when imageId is
    // set and otherwise a plain SectionHeaderModel in its place.
    private fun createImageItemModel(store: Store?): ItemModel? =
            store?.let {
                it.imageId?.let(::StoreImageItemModel)
                        ?: SectionHeaderModel()
            }

    // Builds a two-line address through StringUtil.joinNonEmpty: street and number joined by a
    // space on the first line, zip and town on the second.
    private fun createMapEvent(store: Store): Event {
        val address = store.postalAddress
        return OpenMapEvent(StringUtil.joinNonEmpty(
                "\n",
                StringUtil.joinNonEmpty(
                        " ",
                        address.street,
                        address.streetNumber),
                StringUtil.joinNonEmpty(
                        " ",
                        address.zip,
                        address.town)
        ))
    }

    private fun createTrackEvent(): TrackableEvent {
        return TrackActionEvent(trackCategory, trackContext, DefaultTrackAction.PageAction)
    }

    // Runs when the component is created and must precede setTrackingInformation and any
    // cellItemModels read, since both use the transformer.
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        cellGroupsItemModelsTransformer = factory.create(CellGroupsItemModelsTransformer::class.java)
    }

}
