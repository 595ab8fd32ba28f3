package com.pelmeria.android.component.storelocator.clustermap.cluster.kdtree;

import java.util.ArrayList;
import java.util.List;

/**
 * A k-d tree of values by k-dimensional keys, for nearest-neighbour queries. Several values may
 * share a key. Deletion marks the node; when more than half of the nodes are deleted the tree is
 * rebuilt from the live ones.
 */
public class KDTree {

    private final int _k;
    private KDNode _root;
    private int _count;
    /**
     * _nodes counts every node, deleted ones included, while _count counts live values only; their
     * ratio triggers a rebuild.
     */
    private int _nodes;

    public KDTree(int k) {
        if (k < 1) throw new IllegalArgumentException("k must be at least 1");
        _k = k;
    }

    public KDNode getRoot() {
        return _root;
    }

    /** The number of values in the tree. */
    public int size() {
        return _count;
    }

    private void checkKey(double[] key) {
        if (key == null || key.length != _k) {
            throw new IllegalArgumentException("Key must have " + _k + " dimensions");
        }
    }

    public void insert(double[] key, Object value) {
        checkKey(key);
        HPoint point = new HPoint(key);
        if (_root == null) {
            _root = new KDNode(point, value, 0);
        } else {
            KDNode node = _root;
            while (true) {
                int d = node.splitDimension;
                if (point.coord[d] < node.key.coord[d]) {
                    if (node.left == null) {
                        // Children split on the next dimension in turn: with k = 2, depth 0 splits
                        // on x, depth 1 on y, depth 2 on x again.
                        node.left = new KDNode(point, value, (d + 1) % _k);
                        break;
                    }
                    node = node.left;
                } else {
                    if (node.right == null) {
                        node.right = new KDNode(point, value, (d + 1) % _k);
                        break;
                    }
                    node = node.right;
                }
            }
        }
        _count++;
        _nodes++;
    }

    /**
     * Deletes the given value (compared by identity) stored at the key. Returns false when the
     * tree does not hold it.
     */
    public boolean delete_exact(double[] key, Object value) {
        checkKey(key);
        KDNode node = find(_root, new HPoint(key), value);
        if (node == null) return false;
        node.deleted = true;
        _count--;
        // Rebuilds once live values drop below half of all nodes: with 10 nodes and 4 live, 8 < 10
        // rebuilds.
        if (_count * 2 < _nodes) rebuild();
        return true;
    }

    private KDNode find(KDNode node, HPoint key, Object value) {
        while (node != null) {
            // Values match by identity, and deleted nodes are skipped, so a value deleted once is
            // not found again.
            if (!node.deleted && node.value == value && node.key.equals(key)) return node;
            int d = node.splitDimension;
            if (key.coord[d] < node.key.coord[d]) {
                node = node.left;
            } else {
                // equal coordinates go right on insert, but search both ways below them
                if (key.coord[d] == node.key.coord[d]) {
                    KDNode found = find(node.left, key, value);
                    if (found != null) return found;
                }
                node = node.right;
            }
        }
        return null;
    }

    private void rebuild() {
        List<KDNode> live = new ArrayList<>();
        collect(_root, live);
        // Counters are reset before reinserting because insert increments both; afterwards _nodes
        // equals _count.
        _root = null;
        _count = 0;
        _nodes = 0;
        for (KDNode node : live) {
            insert(node.key.coord, node.value);
        }
    }

    private void collect(KDNode node, List<KDNode> result) {
        if (node == null) return;
        if (!node.deleted) result.add(node);
        collect(node.left, result);
        collect(node.right, result);
    }

    /**
     * The value nearest to the key.
     */
    public Object nearest(double[] key) {
        // With null as the excluded value, nodes whose value is null are never returned.
        return nearest(key, null);
    }

    /**
     * The value nearest to the key other than the excluded one (compared by identity); null when
     * there is none.
     */
    public Object nearest(double[] key, Object exclude) {
        checkKey(key);
        Nearest best = new Nearest();
        search(_root, new HPoint(key), exclude, best);
        // Null when the tree is empty or every node is deleted or excluded.
        return best.node != null ? best.node.value : null;
    }

    private static class Nearest {
        KDNode node;
        /**
         * Starts at infinity so the first eligible node always becomes the best.
         */
        double distance = Double.POSITIVE_INFINITY;
    }

    private void search(KDNode node, HPoint target, Object exclude, Nearest best) {
        if (node == null) return;
        if (!node.deleted && node.value != exclude) {
            // Distances stay squared throughout, so the pruning test below compares in the same
            // units.
            double d = HPoint.sqrdist(node.key, target);
            if (d < best.distance) {
                best.distance = d;
                best.node = node;
            }
        }
        int dim = node.splitDimension;
        double diff = target.coord[dim] - node.key.coord[dim];
        // Searching the near side first shrinks best.distance early, so the far side is pruned
        // more often.
        KDNode near = diff < 0 ? node.left : node.right;
        KDNode far = diff < 0 ? node.right : node.left;
        search(near, target, exclude, best);
        // The far side can only hold a closer key if the splitting plane is within the best
        // distance: diff 3 gives 9, so a best of 4 skips it.
        if (diff * diff <= best.distance) {
            search(far, target, exclude, best);
        }
    }
}
