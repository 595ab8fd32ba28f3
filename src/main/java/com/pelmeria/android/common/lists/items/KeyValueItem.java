package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

/**
 * Row showing a key and its value in a layout with the text views text1 (key) and text2 (value);
 * a null value leaves the value view empty.
 */
public class KeyValueItem extends ListItem {
    private final String _key;
    private final String _value;

    public KeyValueItem(Context context, int layoutId, String key, String value) {
        // The layout must hold text1 and text2 text views, or setText below fails on a null view.
        super(context, layoutId);

        _key = key;
        // The views are filled only here; key and value are final and never change afterwards.
        _value = value;

        ((TextView) getView().findViewById(R.id.text1)).setText(key);
        ((TextView) getView().findViewById(R.id.text2)).setText(value);
    }

    public String getKey() {
        return _key;
    }

    public String getValue() {
        return _value;
    }
}
