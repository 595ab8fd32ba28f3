package com.pelmeria.android.component.storelocator.clustermap.cluster.kdtree;

/**
 * Euclidean distance between points of the same dimension.
 */
public final class EuclideanDistance {

    private EuclideanDistance() {
    }

    public static double distance(double[] a, double[] b) {
        return Math.sqrt(sqrdist(a, b));
    }

    /**
     * Squared distance; enough for comparing distances.
     */
    public static double sqrdist(double[] a, double[] b) {
        double dist = 0;
        // Loops over a's length only: a longer b is compared on a's dimensions alone, and a
        // shorter b throws.
        for (int i = 0; i < a.length; ++i) {
            double diff = a[i] - b[i];
            dist += diff * diff;
        }
        return dist;
    }
}
