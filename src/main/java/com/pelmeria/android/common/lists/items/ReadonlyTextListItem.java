/*
 * Shows fixed text as a list row: the constructor stores the text before createView inflates the
 * layout, fills its text field and installs the result with setView.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class ReadonlyTextListItem extends ListItem {
    private String _text;

    public ReadonlyTextListItem(Context context, String text) {
        super(context);

        this._text = text;

        createView(context);
    }

    public void createView(Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final int resource = R.layout.list_item_readonly_text;

        final View view = layoutInflater.inflate(resource, null);

        final TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(_text);

        this.setView(view);
    }

    /**
     * Always reports disabled, whatever flag setEnabled has stored in the base class.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }
}
