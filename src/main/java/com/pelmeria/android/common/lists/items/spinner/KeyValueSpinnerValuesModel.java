package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Takes a spinner's choices from the strings at one path of a KeyValueModel; each choice's text
 * is also its value.
 */
public class KeyValueSpinnerValuesModel implements SpinnerValuesModel {

    private final KeyValueModel _keyValueModel;
    private final String _path;

    public KeyValueSpinnerValuesModel(KeyValueModel keyValueModel, String path) {
        _keyValueModel = keyValueModel;
        _path = path;
    }

    @Override
    public List<String> getStrings() {
        String[] strings = _keyValueModel.getStrings(_path);
        // A missing path gives an empty list rather than null, so callers can always iterate. The
        // list from Arrays.asList has a fixed size, so nothing may be added to it.
        return strings != null ? Arrays.asList(strings) : new ArrayList<String>();
    }

    @Override
    public String getString(Object value) {
        // A null value stays null, so an unset selection shows no text.
        return value != null ? value.toString() : null;
    }

    @Override
    public Object getValue(String text) {
        // A choice's value and its shown text are the same string.
        return text;
    }
}
