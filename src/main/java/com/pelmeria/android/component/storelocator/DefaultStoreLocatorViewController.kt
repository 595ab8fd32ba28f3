/*
 * Store locator screen built on the shared store map controller. It sets the title, creates a
 * StoreList once the base view exists and observes it, and forwards every store list update to the
 * map through setStores.
 */
package com.pelmeria.android.component.storelocator

import android.view.LayoutInflater
import android.view.View
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.model.shop.store.StoreList
import com.pelmeria.android.model.shop.store.StoreListObserver
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce", productId = StoreLocatorViewController::class)
class DefaultStoreLocatorViewController
: StoreMapViewController()
, StoreLocatorViewController
, StoreListObserver {

    private lateinit var storeList: StoreList

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        setTitle(R.string.storelocator)

        val view = super.onCreateView(layoutInflater)

        // Created after super.onCreateView, so store updates are only forwarded once the map view
        // exists.
        storeList = StoreList()
        storeList.addObserver(this, true)

        return view
    }

    override fun onStoresUpdated(stores: List<Store>) {
        super.setStores(stores)
    }

}
