/*
 * Holds a list of Values and tracks which are selected by listening to each value's selection
 * model. Replacing the values keeps selected values that are missing from the new list, with a
 * zero count. Selected values in the new list are marked selected again. The selection list is
 * then rebuilt from the merged list.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.IntHashMap;

public class ValuesAttribute extends Attribute {
    private List<Value> _values;
    /**
     * Kept as a CopyOnWriteArrayList after each rebuild, so iterating it stays valid while
     * selection callbacks add or remove entries.
     */
    private List<Value> _selectedValues;
    private boolean _isExclusive;

    /**
     * Filled from the incoming list only; retained selected values that are missing from it are
     * not in the map.
     */
    private IntHashMap<Value> _idValueMap;

    public ValuesAttribute(short attributeId, String title, List<Value> values, boolean isExclusive) {
        super(attributeId, title);

        _selectedValues = new ArrayList<>();
        _isExclusive = isExclusive;

        _idValueMap = new IntHashMap<>();
        setValuesInternal(values);
    }

    @Override
    public boolean hasSelectedValues() {
        return !_selectedValues.isEmpty();
    }

    @Override
    public void onSelectionChanged(SelectionModel<Value> model, boolean isSelected) {
        Value value = model.getObject();
        if (isSelected) {
            // The contains check stops a repeated selection callback from adding the same value
            // twice.
            if (!_selectedValues.contains(value)) {
                _selectedValues.add(value);
            }
        } else {
            _selectedValues.remove(value);
        }

        notifySelectionChanged(true);
    }

    @Override
    public String getSelectionDescription() {
        List<String> result = new ArrayList<>();
        for (Value value : _selectedValues) {
            result.add(value.getName());
        }
        return StringUtil.join(result, ", ");
    }

    @Override
    public void resetSelection(boolean notify) {
        _selectedValues.clear();
        for (Value value : _values) {
            // Deselects without notifying each value; one notification follows for the whole
            // reset.
            value.setSelected(false, false);
        }

        notifySelectionChanged(notify);
    }

    public List<Value> getSelectedValues() {
        return _selectedValues;
    }

    public Value getValue(int valueId) {
        return _idValueMap.get(valueId);
    }

    public List<Value> getValues() {
        return _values;
    }

    public List<Value> getVisibleValues() {
        List<Value> list = new ArrayList<>();
        for (Value value : _values) {
            // Selected values stay visible even with zero occurrences, as happens to values kept
            // by mergeWithSelectedValues.
            if (value.getOccurrences() > 0 || value.isSelected()) {
                list.add(value);
            }
        }
        return list;
    }

    public boolean isExclusive() {
        return _isExclusive;
    }

    public void setExclusive(boolean isExclusive) {
        this._isExclusive = isExclusive;
    }

    public void setValues(List<Value> values) {
        setValuesInternal(values);
        postNotifyObservers();
    }

    private void setValuesInternal(List<Value> values) {
        _values = mergeWithSelectedValues(values);
        // Must follow the merge, because the merge marks matching new values as selected and this
        // list is rebuilt from those flags.
        updateSelectedValues();

        _idValueMap.clear();
        for (Value value : values) {
            _idValueMap.put(value.getValueId(), value);
            // Registers this attribute on every incoming value, so later selection changes update
            // _selectedValues.
            value.getSelectionModel().addSelectionChangedListener(this, false);
        }
    }

    private List<Value> mergeWithSelectedValues(List<Value> values) {
        List<Value> newValues = new ArrayList<>(values.size() + _selectedValues.size());
        // Example: with A selected and new values [B, A'], A' matches A by id and is marked
        // selected, giving [B, A']. If the new list were [B], A would be kept with zero
        // occurrences, giving [A, B].
        for (Value selectedValue : _selectedValues) {
            int index = values.indexOf(selectedValue);
            if (index == -1) {
                selectedValue.setOccurrences(0);
                newValues.add(selectedValue);
            } else {
                values.get(index).setSelected(true, false);
            }
        }
        newValues.addAll(values);
        return newValues;
    }

    private void updateSelectedValues() {
        List<Value> selectedValues = new ArrayList<>();
        for (Value value : _values) {
            if (value.isSelected()) {
                selectedValues.add(value);
            }
        }
        _selectedValues = new CopyOnWriteArrayList<>(selectedValues);
    }
}
