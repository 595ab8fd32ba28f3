/*
 * A map point of interest that carries its Store, so selections can be traced back to store data.
 */
package com.pelmeria.android.component.storelocator

import com.google.android.gms.maps.model.LatLng
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest
import com.pelmeria.android.model.shop.store.Store

class StorePoint(name: String, info: String, location: LatLng, var store: Store) : PointOfInterest(name, info, location)
