/*
 * Shows one store's details as a vertical list. On assembly it creates the list UI and a
 * StoreDetailHelper, registers itself as the helper's observer and hands over fixed StoreDetail
 * and Account tracking values. onCreate then reads the store id from the intent and gives the
 * helper the loaded store observable. Each storeDetailChanged call rebuilds the whole model list
 * in a fixed order: image, address, directions, then cell groups. Track action events handled here
 * are stamped with this screen's category and context before being passed up.
 */
package com.pelmeria.android.component.storelocator

import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.android.component.storelocator.item.address.StoreDetailAddressItemModel
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.TrackActionEvent
import com.pelmeria.android.event.technical.ItemClickEvent
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.ui.list.VerticalListUI
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = StoreDetailViewController::class)
class DefaultStoreDetailViewController
: ViewControllerBase()
, StoreDetailViewController
, ComponentAssembly
, StoreDetailHelper.Observer {

    private lateinit var ui: VerticalListUI
    private lateinit var storeDetailHelper: StoreDetailHelper
    private val trackCategory = DefaultTrackCategory.StoreDetail
    private val trackContext = DefaultTrackContext.Account

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        ui = factory.create(VerticalListUI::class.java)
        ui.setEventHandler(this)
        storeDetailHelper = factory.create(StoreDetailHelper::class.java)
        storeDetailHelper.observer = this

        // Must follow helper creation, because the helper needs these values before it builds any
        // direction item.
        storeDetailHelper.setTrackingInformation(trackCategory, trackContext)
    }

    override fun onCreate() {
        loadStore()
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        setTitle(R.string.store_details)
        return ui.root;
    }

    override fun onAppear(transition: ViewControllerTransition) {
        super.onAppear(transition)
        // Records a view of this screen each time it appears, using the same category and context
        // as its actions.
        app!!.tracker.trackAppView(trackCategory, trackContext)
    }

    // TrackActionEvent values are overwritten with this screen's tracking values before being
    // passed on, while ItemClickEvent is consumed here by returning true.
    override fun handleEvent(event: Event): Boolean =
            when (event) {
                is TrackActionEvent -> {
                    event.trackCategory = trackCategory
                    event.trackContext = trackContext
                    super.handleEvent(event)
                }
                is ItemClickEvent -> true
                else -> super.handleEvent(event)
            }

    override fun storeDetailChanged(storeDetailHelper: StoreDetailHelper) {
        // With no store every part is null or empty, so the UI receives an empty list.
        val models = ArrayList<ItemModel>()

        storeDetailHelper.imageItemModel?.let(models::add)
        storeDetailHelper.store?.let { models.add(StoreDetailAddressItemModel(it)) }
        storeDetailHelper.directionItemModel?.let(models::add)
        models.addAll(storeDetailHelper.cellItemModels)

        ui.setModels(models)
    }

    private fun loadStore() {
        // A missing extra falls back to UNKNOWN_STORE_ID, in which case no store is loaded and the
        // list is never set here.
        val storeId = IntentUtil.getSerializableExtra(intent, StoreDetailViewController.EXTRA_STORE_ID, UNKNOWN_STORE_ID) as Ident32
        if (storeId != UNKNOWN_STORE_ID) {
            // Passing true asks the helper to notify as it swaps, so the list fills as soon as the
            // store reports.
            storeDetailHelper.setStore(Store.load(storeId), true)
        }
    }

}
