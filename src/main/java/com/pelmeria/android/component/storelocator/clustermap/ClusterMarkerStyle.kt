/*
 * Declares the colors and small and large cluster values that a cluster map reads; only the three
 * color properties can be reassigned.
 */
package com.pelmeria.android.component.storelocator.clustermap

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface ClusterMarkerStyle {
    var singleMarkerColor: Int
    val clusterRadiusSmall: Int
    val clusterRadiusLarge: Int
    val clusterSizeSmall: Int
    val clusterSizeLarge: Int
    var clusterMarkerBackgroundColor: Int
    var clusterMarkerForegroundColor: Int
}
