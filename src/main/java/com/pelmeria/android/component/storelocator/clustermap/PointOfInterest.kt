/*
 * Holds a named map location with extra text, which can be serialized and sorted by name.
 */
package com.pelmeria.android.component.storelocator.clustermap

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

open class PointOfInterest : Serializable, Comparable<PointOfInterest> {

    var name = ""
    var info = ""
    var location: LatLng

    constructor(name: String, info: String, location: LatLng) {
        this.name = name
        this.info = info
        this.location = location
    }

    /**
     * Names are lowercased in the default locale before comparing, so "apple" and "Apple" compare
     * as 0 and the order can differ between device locales.
     */
    override fun compareTo(other: PointOfInterest): Int {
        return name.lowercase(java.util.Locale.getDefault()).compareTo(other.name.lowercase(java.util.Locale.getDefault()))
    }

    companion object {
        private const val serialVersionUID = 4816064020483561766L
    }
}
