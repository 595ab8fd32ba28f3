package com.pelmeria.android.ifxcore.model;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cache holding its values via {@link WeakReference}, so the values are
 * discarded once they are garbage-collected.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class Cache<K, V> {
    /**
     * Values are held weakly, so an entry can outlive its value; get() then returns null exactly
     * as for an absent key.
     */
    private HashMap<K, WeakReference<V>> _map = new HashMap<K, WeakReference<V>>();

    public synchronized Set<K> getKeys() {
        // Returns a snapshot copy, so callers may iterate it while other threads modify the cache.
        return new HashSet<K>(_map.keySet());
    }

    public synchronized void put(K key, V value) {
        _map.put(key, new WeakReference<V>(value));
    }

    public synchronized V get(K key) {
        WeakReference<V> r = _map.get(key);
        // Null covers both "no entry" and "value already collected"; the stale entry stays until
        // removed.
        return (r != null) ? r.get() : null;
    }

    public synchronized Set<V> getValues() {
        HashSet<V> values = new HashSet<V>();
        // Entries whose value was collected are skipped, so the result can be smaller than
        // getKeys().
        for (WeakReference<V> r : _map.values()) {
            V value = r.get();
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public synchronized void remove(K key) {
        _map.remove(key);
    }

    /**
     * Removes all entries whose models are already garbage collected.
     */
    public synchronized void removeUnreferencedModels() {
        // Iterate over all models and collect the keys of models already
        // garbage collected.
        ArrayList<K> unreferenced = new ArrayList<K>();
        // Keys are collected first and removed afterwards, because removing during entrySet
        // iteration would throw ConcurrentModificationException.
        for (Map.Entry<K, WeakReference<V>> entry : _map.entrySet()) {
            if (entry.getValue().get() == null) {
                unreferenced.add(entry.getKey());
            }
        }
        // Remove all garbage collected models.
        for (K key : unreferenced) {
            _map.remove(key);
        }
    }

    public synchronized void clear() {
        _map.clear();
    }

    /**
     * Dumps the current cache state via debug level log output.
     */
    public void dump() {
        for (Map.Entry<K, WeakReference<V>> entry : _map.entrySet()) {
            K key = entry.getKey();
            WeakReference<V> value = entry.getValue();
            Log.d(
                "IFXCore",
                "key=" + key + ", value=" + ((value.get() == null) ? "null (empty WeakReference)" : value.get().getClass().getName())
            );
        }
    }
}
