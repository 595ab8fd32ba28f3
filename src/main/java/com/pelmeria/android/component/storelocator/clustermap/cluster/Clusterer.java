/*
 * Groups points of interest into a binary hierarchy of clusters and picks which clusters to show
 * in a map region. initWithPointsOfInterest must run first. It puts one SingleCluster per distinct
 * position into a two-dimensional KD tree, then keeps merging a pair of mutually near clusters
 * into a new Cluster until one is left, which becomes the root. clustersInRegion then walks down
 * from that root and splits a cluster only where its two children's markers would not overlap.
 */
package com.pelmeria.android.component.storelocator.clustermap.cluster;

import android.util.Log;

import com.google.android.gms.maps.model.LatLngBounds;
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest;
import com.pelmeria.android.component.storelocator.clustermap.cluster.kdtree.KDTree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Clusterer
{
    /**
     * Top of the merge hierarchy; stays null until initWithPointsOfInterest finds at least one
     * point, and while it is null clustersInRegion returns an empty list.
     */
    private Cluster _rootCluster;

    public List<Cluster> clustersInRegion(LatLngBounds region, ExtentProvider extentProvider)
    {
        ArrayList<Cluster> result = new ArrayList<Cluster>();
        if (_rootCluster != null)
            addClustersToArray(_rootCluster, region, result, extentProvider);
        return result;
    }

    public Cluster getRootCluster()
    {
        return _rootCluster;
    }

    public void initWithPointsOfInterest(List<PointOfInterest> pois)
    {
        KDTree kdtree = new KDTree(2);

        // The dedup key is the "lat, lon" text, so a second point at exactly the same coordinates
        // is dropped and never reaches the tree.
        Set<String> hashCheck = new HashSet<String>();
        for (int i = 0; i < pois.size(); i++)
        {
            PointOfInterest poi = pois.get(i);
            SingleCluster cluster = new SingleCluster(poi);

            // if we already have a point like this, skip it
            if (!hashCheck.contains(getPositionOfClusterAsString(cluster)))
            {
                kdtree.insert(getPositionOfCluster(cluster), cluster);
                hashCheck.add(getPositionOfClusterAsString(cluster));
            }
        }

        if (kdtree.size() > 0)
        {
            Cluster tmp;
            // Seed for the first search: the left child of the tree root if it has one, else the
            // root itself.
            if (kdtree.getRoot().getLeft() == null)
                tmp = (Cluster) kdtree.getRoot().getValue();
            else
                tmp = (Cluster) kdtree.getRoot().getLeft().getValue();
            Set<Cluster> mergedClusters = new LinkedHashSet<Cluster>();
            // Each pass deletes two clusters and inserts their merge, so the tree shrinks by one
            // and the loop ends with a single cluster.
            while(kdtree.size() > 1)
            {
                Cluster last = tmp;
                Cluster a = (Cluster) kdtree.nearest(getPositionOfCluster(tmp), tmp);

                // Follows a chain of nearest neighbours. It stops when a's nearest lies at last's
                // position, meaning last and a are each other's nearest, or when the next step
                // would not bring the pair closer; last and a are then merged.
                while (true)
                {
                    Cluster b = (Cluster) kdtree.nearest(getPositionOfCluster(a), a);
                    if (checkSamePosition(last, b))
                        break;
                    if (dist(last, a) <= dist(a, b))
                        break;
                    last = a;
                    a = b;
                }
                if(last==a)
                {
                    Log.w("CLUSTER","a and b are the same !!");
                }
                kdtree.delete_exact(getPositionOfCluster(last), last);
                // mergedClusters holds the merged clusters still in the tree, so merged inputs
                // leave it and the new merge joins it.
                mergedClusters.remove(last);
                kdtree.delete_exact(getPositionOfCluster(a), a);
                mergedClusters.remove(a);
                Cluster newCluster = new Cluster(last, a);
                kdtree.insert(getPositionOfCluster(newCluster), newCluster);
                mergedClusters.add(newCluster);
                tmp = newCluster;
            }
            // with a single distinct point nothing was merged, so that point is the root
            _rootCluster = mergedClusters.isEmpty() ? tmp : (Cluster) mergedClusters.toArray()[0];
        }
    }

    private void addCluster(Cluster cluster, LatLngBounds region, ArrayList<Cluster> result)
    {
        if (region.contains(cluster.getLocation()))
        {
            result.add(cluster);
        }
    }

    private void addClustersToArray(Cluster cluster, LatLngBounds region, ArrayList<Cluster> result, ExtentProvider extentProvider)
    {
        if (cluster.isLeaf())
        {
            addCluster(cluster, region, result);
        }
        else
        {
            Cluster leftCluster = cluster.getLeftCluster();
            Cluster rightCluster = cluster.getRightCluster();

            leftCluster.setParentCluster(cluster);
            rightCluster.setParentCluster(cluster);

            // Children are shown apart only if their centres are at least the sum of both marker
            // radii apart; comparing squares avoids a square root. With radii 0.01 and 0.02 the
            // limit is 0.03, squared 0.0009; centres 0.04 apart give 0.0016, so both children are
            // split.
            double extent = extentProvider.markerRadiusDegreesForCluster(leftCluster) + extentProvider.markerRadiusDegreesForCluster(rightCluster);
            if (leftCluster.squaredCenterDistanceToCluster(rightCluster) >= (extent * extent))
            {
                addClustersToArray(leftCluster, region, result, extentProvider);
                addClustersToArray(rightCluster, region, result, extentProvider);
            }
            else
            {
                // Overlapping children are shown as their parent, and only if its location lies
                // inside region.
                addCluster(cluster, region, result);
            }
        }
    }

    private boolean checkSamePosition(Cluster a, Cluster b){
        double[] clusterAPos = getPositionOfCluster(a);
        double[] clusterBPos = getPositionOfCluster(b);
        return clusterAPos[0]==clusterBPos[0] && clusterAPos[1]==clusterBPos[1];
    }

    private double dist(Cluster a, Cluster b)
    {
        double[] clusterAPos = getPositionOfCluster(a);
        double[] clusterBPos = getPositionOfCluster(b);
        // Squared Euclidean distance in raw latitude and longitude degrees; it is only compared,
        // never rooted.
        return (clusterAPos[0] - clusterBPos[0]) * (clusterAPos[0] - clusterBPos[0]) + (clusterAPos[1] - clusterBPos[1]) * (clusterAPos[1] - clusterBPos[1]);
    }

    private double[] getPositionOfCluster(Cluster c)
    {
        return new double[] { c.getLocation().latitude, c.getLocation().longitude };
    }

    private String getPositionOfClusterAsString(Cluster c)
    {
        return c.getLocation().latitude + ", " + c.getLocation().longitude;
    }

}
