/*
 * Holds a group id and the elements collected under it, in the order they were added. add is
 * package-private, so only code in this package fills a group. Two groups are equal when both
 * their ids and their element lists are equal.
 */
package com.pelmeria.android.model.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The elements that share a group id.
 */
public class Group<K, T> {

    private final K _id;

    private final List<T> _elements = new ArrayList<>();

    public Group(K id) {
        _id = id;
    }

    public K getId() {
        return _id;
    }

    /**
     * Returns the live list, so a caller's change alters the group, its equality and its hash
     * code.
     */
    public List<T> getElements() {
        return _elements;
    }

    void add(T element) {
        _elements.add(element);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Group)) return false;
        Group<?, ?> group = (Group<?, ?>) o;
        // Objects.equals lets a null id match another null id.
        return Objects.equals(_id, group._id) && _elements.equals(group._elements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_id, _elements);
    }

    @Override
    public String toString() {
        return "Group " + _id + ": " + _elements;
    }
}
