package com.pelmeria.android.common.lists.items.checkbox;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.ifxshop.R;

/**
 * List item with a simple checkbox, which is used for boolean values.
 * <p/>
 * Use any object that implements the CheckBoxModel Interface for
 * reading and writing the data.
 */
public class CheckBoxListItem extends ListItem implements CompoundButton.OnCheckedChangeListener {

    private CheckBoxModel _model;
    private String _label;

    private CheckBox _checkbox;

    public CheckBoxListItem(Context context, String label, CheckBoxModel model) {
        super(context);

        _label = label;
        _model = model;

        createView(context);
    }

    /**
     * @see CompoundButton.OnCheckedChangeListener#onCheckedChanged(CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        writeData();
    }

    /**
     * Toggle the checkbox if clicked, if it is enabled.
     *
     * @see ListItem#onClick()
     */
    @Override
    protected void onClick() {
        // Toggling fires onCheckedChanged(), which writes the new value to the model.
        if (isEnabled()) {
            _checkbox.toggle();
        }
    }

    /**
     * Create the view for display in the list
     *
     * @param context
     */
    public void createView(Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Retrieve the view from the layout file
        final View view = layoutInflater.inflate(R.layout.list_item_text_two_lines, null);

        // Set the label
        final TextView titleView = (TextView) view.findViewById(R.id.text1);
        titleView.setTypeface(null, Typeface.NORMAL);
        titleView.setText(_label);

        final TextView subtitle = (TextView) view.findViewById(R.id.text2);
        subtitle.setVisibility(View.GONE);

        // Add checkbox
        final ViewGroup frame = (ViewGroup) view.findViewById(R.id.widget_frame);
        _checkbox = (CheckBox) layoutInflater.inflate(R.layout.checkbox, null);
        // The checkbox is not clickable itself, so a row click reaches onClick(), which toggles
        // it.
        _checkbox.setClickable(false);
        // The listener is attached before readData(), so setting the initial value calls
        // writeData() and writes the current value back to the model when the box changes.
        _checkbox.setOnCheckedChangeListener(this);
        frame.addView(_checkbox);

        // Set the value
        readData();

        this.setView(view);
    }

    /**
     * @return <code>true</code> if this checkbox is checked, <code>false</code> otherwise
     */
    public boolean isChecked() {
        return _checkbox.isChecked();
    }

    /**
     * External method for changing the background
     */
    public void setBackgroundTransparent() {
        // Requires createView() to have run, so getView() is not null.
        getView().setBackgroundResource(android.R.color.transparent);
    }

    /**
     * @param checked
     */
    public void setChecked(boolean checked) {
        // If this changes the state, it also writes through to the model via onCheckedChanged().
        _checkbox.setChecked(checked);
    }

    public void setSubtitle(String label) {
        TextView textView2 = (TextView) getView().findViewById(R.id.text2);

        // Makes the subtitle visible, which the constructor hides.
        textView2.setVisibility(View.VISIBLE);
        textView2.setText(label);

    }

    public void setTextPrimaryStyle(int typeface) {
        TextView textView1 = (TextView) getView().findViewById(R.id.text1);

        textView1.setTypeface(null, typeface);
    }


    // helper methods /////////////////////////////////////////////////////////

    /**
     * Read the data from the value {@link #_model},
     * sets the {@link #_checkbox}
     */
    private void readData() {
        boolean checked = _model.getValue();

        _checkbox.setChecked(checked);
    }

    /**
     * Write the data to the value {@link #_model},
     * from the {@link #_checkbox}
     */
    private void writeData() {
        boolean checked = _checkbox.isChecked();

        _model.setValue(checked);
    }
}
