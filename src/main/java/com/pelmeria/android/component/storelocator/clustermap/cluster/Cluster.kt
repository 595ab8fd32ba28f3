/*
 * Represents a node in a binary merge tree of map points: a leaf wraps one location, and a merged
 * node joins two clusters. A merged node adds up their sizes, computes a weighted center and keeps
 * shallow clones of both children. The squared center distance lets two clusters be compared.
 */
package com.pelmeria.android.component.storelocator.clustermap.cluster

import com.google.android.gms.maps.model.LatLng

open class Cluster : Cloneable {

    var location: LatLng

    /**
     * Counts the leaves below this node; isLeaf depends on a leaf keeping exactly 1.
     */
    var size = 1

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    var parentCluster: Cluster? = null

    var leftCluster: Cluster? = null

    var rightCluster: Cluster? = null

    constructor(location: LatLng) {
        this.location = location
    }

    /**
     * Example: sizes 3 and 1 become weights 6 and 1, so the latitude is left*6/7 + right*1/7. With
     * equal sizes neither weight is doubled, so the center is the plain midpoint.
     */
    constructor(leftCluster: Cluster, rightCluster: Cluster) {
        size = leftCluster.size + rightCluster.size
        var clusterSize = leftCluster.size
        var cluster2Size = rightCluster.size
        // The larger side gets double weight when computing the merged center
        if (cluster2Size > clusterSize) {
            cluster2Size *= 2
        } else if (cluster2Size < clusterSize) {
            clusterSize *= 2
        }
        location = LatLng(
            leftCluster.location.latitude / (clusterSize + cluster2Size) * clusterSize + rightCluster.location.latitude / (clusterSize + cluster2Size) * cluster2Size,
            leftCluster.location.longitude / (clusterSize + cluster2Size) * clusterSize + rightCluster.location.longitude / (clusterSize + cluster2Size) * cluster2Size
        )
        try {
            // Object.clone is shallow, so each copy still shares its own child and parent
            // references with the original. If cloning fails, the child fields stay null.
            this.leftCluster = leftCluster.clone() as Cluster
            this.rightCluster = rightCluster.clone() as Cluster
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    /**
     * Works in raw degrees with no square root, so it fits ranking nearer against farther clusters
     * but not real distances.
     */
    fun squaredCenterDistanceToCluster(cluster: Cluster): Double {
        val latLng = cluster.location
        val squared = location.latitude - latLng.latitude
        val squared2 = location.longitude - latLng.longitude
        return squared * squared + squared2 * squared2
    }

    val isLeaf: Boolean get() { return size == 1 }
}
