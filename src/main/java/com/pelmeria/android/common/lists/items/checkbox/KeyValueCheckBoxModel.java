/*
 * Backs a checkbox with a boolean kept under one path of a KeyValueModel, with no local copy, so
 * reads and writes always go through that model; toggle reads the current value and writes its
 * inverse through setValue.
 */
package com.pelmeria.android.common.lists.items.checkbox;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

/**
 * Represents a checkbox item, that holds a boolean value
 * at a specific path in a KeyValueModel.
 */
public class KeyValueCheckBoxModel implements CheckBoxModel {

    private CheckBoxChangedListener _listener;
    private KeyValueModel _keyValueModel;
    private String _path;

    public KeyValueCheckBoxModel(KeyValueModel keyValueModel, String path) {
        _keyValueModel = keyValueModel;
        _path = path;
    }

    @Override
    public boolean getValue() {
        return _keyValueModel.getBoolean(_path);
    }

    @Override
    public void setListener(CheckBoxChangedListener listener) {
        this._listener = listener;
    }

    @Override
    public void setValue(boolean checked) {
        _keyValueModel.setBoolean(_path, checked);

        // The listener is told after the write and even when the value did not change.
        if (_listener != null)
            _listener.onCheckBoxChanged(this, checked);
    }

    @Override
    public void toggle() {
        setValue(!getValue());
    }
}
