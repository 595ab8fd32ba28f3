/*
 * Drives a bottom sheet that shows one store's name, address and detail items. The component
 * factory must call assemble first, which creates the detail helper and list adapter. initialize
 * then binds the views, wires the adapter into the list and sets up the sheet. Assigning store
 * passes it to the helper, and storeDetailChanged, run as the helper's observer, fills the views
 * and collapses or hides the sheet. When the sheet is hidden by dragging, the store is cleared and
 * the listener is told. Adapter events get this screen's tracking category and context before they
 * go to the outer handler.
 */
package com.pelmeria.android.component.storelocator.storeoverlay

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelmeria.android.component.storelocator.StoreDetailHelper
import com.pelmeria.android.component.storelocator.StoreMapControllerMode
import com.pelmeria.android.event.Event
import com.pelmeria.android.event.TrackActionEvent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.resources.address.PostalAddress
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.service.analytics.TrackCategory
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.android.ui.recycler.adapter.RecyclerAdapter
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.StringUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject

@Product(path = "commerce", productId = StoreOverlayController::class)
@ProductId
open class StoreOverlayController : BottomSheetBehavior.BottomSheetCallback(), ComponentAssembly, StoreDetailHelper.Observer,
    EventHandler {

    @Inject
    private lateinit var context: Context

    /**
     * Assigned in setupBottomSheetBehaviour; reading it before initialize throws, since it is
     * lateinit.
     */
    protected lateinit var sheetBehavoir: BottomSheetBehavior<out View>
    private lateinit var recyclerAdapter: RecyclerAdapter
    private lateinit var storeName: TextView
    private lateinit var storeAddress: TextView
    private lateinit var eventHandler: EventHandler
    private lateinit var storeDetailHelper: StoreDetailHelper

    /**
     * Passes the store's observable to the helper, with the flag set to true, or null to clear it.
     * storeDetailHelper must already exist, so this needs assemble to have run.
     */
    var store: Store? = null
        set(value) {
            field = value
            storeDetailHelper.setStore(value?.observable, true)
        }

    open var storeMapMode = StoreMapControllerMode.StoreLocator

    private val trackCategory: TrackCategory = DefaultTrackCategory.StoreDetail

    private val trackContext: TrackContext = DefaultTrackContext.Account

    var storeOverlayListener: StoreOverlayListener? = null

    /**
     * The adapter created here is installed into the RecyclerView by initialize, so the order is
     * assemble, then initialize.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        storeDetailHelper = factory.create(StoreDetailHelper::class.java)
        storeDetailHelper.observer = this
        storeDetailHelper.setTrackingInformation(trackCategory, trackContext)
        recyclerAdapter = RecyclerAdapter(factory)
        recyclerAdapter.setEventHandler(this)
    }

    /**
     * The view must contain store_name, store_address, recyclerview and peek_container, or the !!
     * checks throw.
     */
    fun initialize(view: View, eventHandler: EventHandler) {
        this.eventHandler = eventHandler
        storeName = view.findViewById<TextView>(R.id.store_name)!!
        storeAddress = view.findViewById<TextView>(R.id.store_address)!!
        view.findViewById<RecyclerView>(R.id.recyclerview)!!.apply {
            layoutManager = LinearLayoutManager(this@StoreOverlayController.context, LinearLayoutManager.VERTICAL, false)
            adapter = recyclerAdapter
        }
        setupBottomSheetBehaviour(view)
    }

    /**
     * Any tracking values already on a TrackActionEvent are replaced. Forwarding needs
     * eventHandler, so events must not arrive before initialize.
     */
    override fun handleEvent(event: Event): Boolean {
        if (event is TrackActionEvent) {
            event.trackCategory = trackCategory
            event.trackContext = trackContext
        }
        return eventHandler.handleEvent(event)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // NOOP
    }

    /**
     * Hidden clears the store, which also clears the helper, and then tells the listener.
     * Collapsed reports the current peek height in pixels.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                store = null
                storeOverlayListener?.onOverlayHidden()
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                storeOverlayListener?.onOverlayCollapsed(sheetBehavoir.peekHeight)
            }
            else -> {}
        }
    }

    /**
     * Items keep a fixed order: image first, then directions, then the cells. A missing image or
     * direction item is simply left out.
     */
    override fun storeDetailChanged(storeDetailHelper: StoreDetailHelper) {
        storeName.text = storeDetailHelper.store?.name
        storeAddress.text = storeDetailHelper.store?.postalAddress?.let {
            formatPostalAddress(it)
        }
        val list: MutableList<ItemModel> = mutableListOf()
        val imageItem = storeDetailHelper.imageItemModel
        imageItem?.let { list.add(it) }
        val directionItem = storeDetailHelper.directionItemModel
        directionItem?.let { list.add(it) }
        list.addAll(storeDetailHelper.cellItemModels)
        recyclerAdapter.submitModels(list)
        // A present store shows the sheet at peek height, and no store hides it, so setting store
        // drives visibility.
        sheetBehavoir.state = if (storeDetailHelper.store != null) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN

    }

    /**
     * Only clears the store; the sheet hides once storeDetailChanged runs with no store.
     */
    fun hide() {
        this.store = null
    }

    /**
     * Builds two lines, street with number above zip with town.
     */
    protected open fun formatPostalAddress(postalAddress: PostalAddress): CharSequence =
        StringUtil.joinNonEmpty(
            "\n",
            StringUtil.joinNonEmpty(" ", postalAddress.street, postalAddress.streetNumber),
            StringUtil.joinNonEmpty(" ", postalAddress.zip, postalAddress.town)
        )


    /**
     * The sheet starts hidden and reports its state changes back to this controller.
     */
    protected open fun setupBottomSheetBehaviour(view: View) {
        this.sheetBehavoir = BottomSheetBehavior.from(view).apply {
            val peekContainer = view.findViewById<View>(R.id.peek_container)!!
            // The peek height can only be known after the peek container is measured, so it is
            // read on the first global layout.
            peekContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so this runs only once; later size changes of the container do
                    // not update the peek height.
                    peekContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Uses the property because inside the listener this is the listener itself.
                    // The property was assigned long before a layout pass can run this.
                    this@StoreOverlayController.sheetBehavoir.peekHeight = peekContainer.height
                    peekContainer.requestLayout()
                }
            })
            this.state = BottomSheetBehavior.STATE_HIDDEN
            this.setBottomSheetCallback(this@StoreOverlayController)
        }
    }
}
