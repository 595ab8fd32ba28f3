package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

/**
 * A ListItem that is visually different than the others.
 * It separates list items into logical sections and is never enabled.
 * <p/>
 * Uses the layout "list_item_section.xml"
 */
public class SectionListItem extends ListItem {

    private TextView _textView;
    private String _label;

    /**
     * Create a view without text.
     *
     * @param context
     */
    public SectionListItem(Context context) {
        this(context, null);
    }

    /**
     * Creates a simple separator, that displays only the passed text. If
     * the text is null, the text view is hidden
     *
     * @param context
     * @param label   text that separates the sections
     */
    public SectionListItem(Context context, String label) {
        super(context);

        // This layout is inflated directly instead of through the layout constructor, so _textView
        // can be looked up before setName() runs.
        this._view = LayoutInflater.from(context).inflate(R.layout.list_item_section, null);
        this._textView = (TextView) _view.findViewById(R.id.text);

        // Passing null here hides the label, which leaves a bare separator.
        setName(label);
    }

    /**
     * @param context
     * @param label    the label to display
     * @param colorRes a resource id for the color of the label
     */
    public SectionListItem(Context context, String label, int colorRes) {
        this(context, label);
        // getColor(int) takes a resource id and returns the resolved color value, which
        // setNameColor expects.
        setNameColor(context.getResources().getColor(colorRes));
    }

    @Override
    public View getView() {
        return _view;
    }

    public String getName() {
        return _label;
    }

    public void setName(String label) {
        this._label = label;

        if (_label != null) {
            _textView.setText(label);
            _textView.setVisibility(View.VISIBLE);
        }
        else {
            _textView.setVisibility(View.GONE);
        }
    }

    public void setNameColor(int color) {
        _textView.setTextColor(color);
    }

    @Override
    public boolean isEnabled() {
        // Always false, so section headers cannot be selected or clicked in the list.
        return false;
    }
}
