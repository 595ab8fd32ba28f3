package com.pelmeria.android.component.storelocator.clustermap.cluster.kdtree;

/**
 * A node of a {@link KDTree}: a key, its value, and the subtrees below and above the key in the
 * node's split dimension. Deleted nodes stay in the tree, marked, until the tree is rebuilt.
 */
public class KDNode {

    final HPoint key;
    final Object value;
    final int splitDimension;
    /**
     * left holds keys strictly below this key in splitDimension; right holds keys equal to it or
     * above.
     */
    KDNode left;
    KDNode right;
    boolean deleted;

    KDNode(HPoint key, Object value, int splitDimension) {
        this.key = key;
        this.value = value;
        this.splitDimension = splitDimension;
    }

    public KDNode getLeft() {
        return left;
    }

    public KDNode getRight() {
        return right;
    }

    public Object getValue() {
        return value;
    }

    public double[] getKey() {
        // Returns a copy, so callers cannot shift a node's key and break the ordering of the tree.
        return key.coord.clone();
    }

    public boolean isDeleted() {
        return deleted;
    }
}
