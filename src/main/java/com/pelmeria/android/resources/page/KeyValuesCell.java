/*
 * Shows an ordered list of KeyValuePair entries under an optional title as cell type 2. Equality,
 * hashing and toString delegate to the list and to each pair's own methods.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;
import java.util.Objects;

/**
 * List of Key/Value pairs with an optional title.
 */
public class KeyValuesCell extends Cell {
    @SerializableField(position = 0, type = 13, optional = true)
    private String _title;
    @SerializableField(position = 1, type = 24)
    private List<KeyValuePair> _keyValuePairs;

    public KeyValuesCell() {
    }

    public KeyValuesCell(String title, List<KeyValuePair> keyValuePairs) {
        _title = title;
        // The caller's list is kept as is, not copied, so later changes to it show through
        // getKeyValuePairs and alter equals and hashCode.
        _keyValuePairs = keyValuePairs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyValuesCell that = (KeyValuesCell) o;
        // Two cells are equal only if their titles match and their lists hold equal pairs in the
        // same order.
        return Objects.equals(_title, that._title) &&
               Objects.equals(_keyValuePairs, that._keyValuePairs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_title, _keyValuePairs);
    }

    @Override
    public String toString() {
        return "KeyValuesCell{" +
               "_title='" + _title + '\'' +
               ", _keyValuePairs=" + _keyValuePairs +
               '}';
    }

    public String getTitle() {
        return _title;
    }

    public List<KeyValuePair> getKeyValuePairs() {
        return _keyValuePairs;
    }

    @Override
    public int getType() { return 2; }
}
