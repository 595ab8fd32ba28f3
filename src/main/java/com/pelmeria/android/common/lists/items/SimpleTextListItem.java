package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.widget.TextView;

/**
 * Row showing one text in a layout of the caller's choice; its id names the menu entry it stands
 * for, so a dialog's click handler can tell the rows apart.
 */
public class SimpleTextListItem extends ListItem {
    private final String _text;

    /**
     * @param layoutId layout of the row
     * @param textViewId id of the text view within that layout
     * @param text text to show
     * @param enabled whether the row can be clicked
     * @param menuId becomes the item's id
     */
    public SimpleTextListItem(Context context, int layoutId, int textViewId, String text, boolean enabled, int menuId) {
        super(context, layoutId);

        _text = text;

        // textViewId must exist in the layout, or setText fails on a null view.
        TextView textView = (TextView) getView().findViewById(textViewId);
        textView.setText(text);

        // Give each row a distinct menu id, or the click handler can't tell them apart.
        setId(menuId);
        setEnabled(enabled);
    }

    public String getText() {
        return _text;
    }
}
