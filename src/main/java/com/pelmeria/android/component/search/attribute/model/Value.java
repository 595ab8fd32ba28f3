/*
 * A selectable attribute value with an id, a display name and an occurrence count. Its selection
 * state lives in its own multiple-choice SelectionModel.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

import java.util.Objects;

public class Value {
    private int _valueId;
    private String _name;
    private int _occurrences;

    private SelectionModel<Value> _selectionModel;

    public Value(int valueId, String name, int occurrences) {
        _valueId = valueId;
        _name = name;
        _occurrences = occurrences;
        // Each value owns one selection model that refers back to it, so listeners get the Value
        // through model.getObject().
        _selectionModel = new SelectionModelImpl<>(this, ChoiceMode.MULTIPLE);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Value value = (Value) o;

        // Equality and hashing use only the id, so a new Value with the same id matches a retained
        // one in list lookups, whatever its name, count or selection.
        return _valueId == value._valueId;

    }

    @Override
    public int hashCode() {
        return Objects.hash(_valueId);
    }

    @Override
    public String toString() {
        return "Value [" +
                "valueId=" + _valueId +
                ", name=" + _name +
                ", occurrences=" + _occurrences +
                ", isSelected=" + _selectionModel.isSelected() +
                "]";
    }

    public String getName() {
        return _name;
    }

    public int getOccurrences() {
        return _occurrences;
    }

    public SelectionModel<Value> getSelectionModel() {
        return _selectionModel;
    }

    public int getValueId() {
        return _valueId;
    }

    public boolean isSelected() {
        return _selectionModel.isSelected();
    }

    public void setName(String _name) {
        this._name = _name;
    }

    public void setOccurrences(int _occurrences) {
        this._occurrences = _occurrences;
    }

    /**
     * With notify false, the selection listeners are not informed.
     */
    public void setSelected(boolean isSelected, boolean notify) {
        _selectionModel.setSelected(isSelected, notify);
    }
}
