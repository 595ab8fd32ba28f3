package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmeria.android.common.widget.CheckableLinearLayout;
import com.pelmeria.ifxshop.R;

/**
 * A list item that can be toggled like Checkboxes or RadioButtons.
 * <p/>
 * The layout contains an id "text" for the label and an id "widget_frame" for the widget.
 * Use {@link #setCheckable(boolean)} to control if a widget is visible for this list item.
 */
public class CheckableListItem extends ListItem {

    /**
     * _checkable is read only when getView() first builds the view, so setCheckable() after that
     * has no visible effect.
     */
    protected boolean _checkable;
    protected boolean _rememberChecked;
    protected CharSequence _text;
    protected TextView _textView;
    /**
     * This field hides ListItem._view, so the base class never sees this view and
     * ListItem.setEnabled() does not reach it.
     */
    protected CheckableLinearLayout _view;

    public CheckableListItem(Context context) {
        super(context, null);
    }

    /**
     * @param context
     * @param text
     * @param checkable should it be toggleable?
     */
    public CheckableListItem(Context context, CharSequence text, boolean checkable) {
        super(context, null);

        _text = text;
        _checkable = checkable;
    }

    @Override
    public View getView() {
        // The view is built once and cached, and later calls return the same instance.
        if (_view != null)
            return _view;

        // Create a view from the xml layout file

        final LayoutInflater layoutInflater = LayoutInflater.from(_context);
        final int resource = R.layout.list_item_checkable_text_multiline;

        _view = (CheckableLinearLayout) layoutInflater.inflate(resource, null);

        // Set text
        _textView = (TextView) _view.findViewById(R.id.text);
        _textView.setText(_text);

        // Add Buttons if needed
        if (_checkable) {
            final RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.radiobutton, null);
            final ViewGroup frame = (ViewGroup) _view.findViewById(R.id.widget_frame);
            frame.addView(radioButton);

            _view.initRadioButton();
            // Only the initial check state comes from _rememberChecked, which nothing shown here
            // ever sets, so it stays false.
            _view.setChecked(_rememberChecked);
        }

        return _view;
    }

    /**
     * Sets the checkable mode
     *
     * @param checkable if checkable
     */
    public void setCheckable(boolean checkable) {
        this._checkable = checkable;
    }


    /**
     * Sets the text shown in this item.
     *
     * @param text
     */
    public void setText(CharSequence text) {
        this._text = text;
        // Before getView() has run, only the stored text changes, and it is applied when the view
        // is built.
        if (_textView != null)
            _textView.setText(text);
    }
}
