package org.apache.commons.lang;

import java.util.HashMap;
import java.util.Set;

/**
 * Stands in for org.apache.commons.lang.IntHashMap, which commons-lang keeps package-private:
 * a map from int keys to values, with the members the app calls.
 */
public class IntHashMap<V> {
    private final HashMap<Integer, V> _map = new HashMap<>();

    public V get(int key) {
        return _map.get(key);
    }

    public V put(int key, V value) {
        return _map.put(key, value);
    }

    public V remove(int key) {
        return _map.remove(key);
    }

    public boolean containsKey(int key) {
        return _map.containsKey(key);
    }

    public void clear() {
        _map.clear();
    }

    public Set<Integer> keySet() {
        return _map.keySet();
    }
}
