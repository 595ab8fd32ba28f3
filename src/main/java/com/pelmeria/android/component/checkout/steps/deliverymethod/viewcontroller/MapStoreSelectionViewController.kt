/*
 * A checkout step that lets the user pick a store on a map by wrapping a StoreMapViewController
 * created in assemble. Each lifecycle call goes to the map controller first and then to the base
 * class. Stores come in through setStores, and selections come back through the StoreMapListener
 * callbacks. The map view exists only after onCreateView, so the list and selection are kept here
 * and pushed to the map once isViewCreated is true. A final selection on the map moves checkout on
 * as if next had been pressed.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller

import android.view.LayoutInflater
import android.view.View

import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase
import com.pelmeria.android.component.storelocator.StoreMapControllerMode
import com.pelmeria.android.component.storelocator.StoreMapListener
import com.pelmeria.android.component.storelocator.StoreMapViewController
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentFactory

open class MapStoreSelectionViewController : CheckoutViewControllerBase(), StoreSelectionViewController, StoreMapListener {

    protected var selectedStore: Store? = null

    private lateinit var storeMapViewController: StoreMapViewController
    private var isViewCreated = false
    /**
     * Before the view exists, the setter only stores the list, and onCreateView pushes it later.
     */
    private var stores: List<Store> = listOf()
        private set(value) {
            field = value
            if (isViewCreated) {
                storeMapViewController.setStores(stores)
            }
        }

    /**
     * The setter touches storeMapViewController, so it needs assemble to have run first.
     * StoreSelection hides the next button, and any other mode shows it.
     */
    var mode = StoreMapControllerMode.StoreLocator
        set(value) {
            field = value
            storeMapViewController.mode = mode
            updateNextButtonVisibility()
        }

    /**
     * This must run before any lifecycle call or mode change, because those use the lateinit
     * controller.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        super.assemble(factory, context)
        storeMapViewController = factory.create(StoreMapViewController::class.java)
    }

    override fun getTitle() = context!!.getString(R.string.stores)

    override fun onAppear() {
        storeMapViewController.onAppear()
        super.onAppear()
    }

    override fun onCreate() {
        storeMapViewController.onCreate()
        super.onCreate()
    }

    /**
     * Stores and a selection set before the view existed are replayed here. isViewCreated is set
     * last, so later setters push straight to the map.
     */
    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val view = storeMapViewController.create(app!!, activity!!, context!!)

        storeMapViewController.setStores(stores)
        storeMapViewController.storeMapListener = this

        getSelectedStoreId()?.let {
            storeMapViewController.selectStore(it)
        }

        isViewCreated = true

        return view
    }

    override fun onDestroy() {
        storeMapViewController.onDestroy()
        super.onDestroy()
    }

    override fun onDisappear() {
        storeMapViewController.onDisappear()
        super.onDisappear()
    }

    override fun getSelectedStoreId(): Ident? = selectedStore?.storeId

    /**
     * A null list keeps the current stores, but the default id is still matched against them.
     */
    override fun setStores(stores: List<Store>?, defaultStoreId: Ident?) {
        stores?.let {
            this.stores = it
        }
        setSelectedStoreId(defaultStoreId)
    }

    override fun setSelectedStoreId(selectedStoreId: Ident?) {
        // For example, with stores A and B and an id matching neither, or a null id, the previous
        // store stays selected. With B's id, selectedStore becomes B.
        selectedStore = stores.firstOrNull {
            return@firstOrNull it.storeId == selectedStoreId
        } ?: selectedStore

        selectedStore?.let {
            if (isViewCreated) storeMapViewController.selectStore(it.storeId)
        }
    }

    override fun onStoreDeselected(deselectedStore: Store) {
        updateSelectedStore(null)
    }

    /**
     * The store is recorded before onNextPressed, so the next step sees the new selection.
     */
    override fun onStoreSelected(selectedStore: Store, isFinalSelection: Boolean) {
        updateSelectedStore(selectedStore)

        if (isFinalSelection) {
            onNextPressed()
        }
    }

    private fun updateNextButtonVisibility() {
        if (mode == StoreMapControllerMode.StoreSelection) {
            hideNextButton()
        } else {
            showNextButton()
        }
    }

    /**
     * The next button is enabled only when a store is passed in, and a null disables it.
     */
    private fun updateSelectedStore(store: Store?) {
        setSelectedStoreId(store?.storeId)
        if (store != null) {
            enableNextButton()
        } else {
            disableNextButton()
        }
    }
}
