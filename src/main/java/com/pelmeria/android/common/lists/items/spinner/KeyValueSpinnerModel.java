/*
 * Adapts one path of a KeyValueModel to the SpinnerModel interface, so a spinner reads and writes
 * its selection straight through that path, and each write then notifies the single registered
 * listener.
 */
package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueSpinnerModel implements SpinnerModel {

    private SpinnerChangedListener _listener;
    private KeyValueModel _keyValueModel;
    private String _path;

    public KeyValueSpinnerModel(KeyValueModel keyValueModel, String path) {

        _keyValueModel = keyValueModel;
        _path = path;
    }

    @Override
    public Object getSelectedValue() {
        return _keyValueModel.getValue(_path);
    }

    @Override
    public void setListener(SpinnerChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setSelectedValue(Object selectedValue) {
        // The model is written before the listener fires, so a listener calling getSelectedValue
        // already sees the new value.
        _keyValueModel.setValue(_path, selectedValue);
        if (_listener != null) {
            _listener.onSpinnerChanged(this, selectedValue);
        }
    }
}
