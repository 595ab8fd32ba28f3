package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.ifxshop.R;

/**
 * Controls the radiobutton of a list item, according to a {@link SelectionModel}.
 */
public class RadioButtonController implements SelectionChangedListener {

    private RadioButton _radioButton;
    private SelectionModel<?> _selectionModel;

    /**
     * Creates a controller and creates the table cell with a radio button.
     *
     * @param context
     * @param frame   the frame where to store the radio button
     */
    public RadioButtonController(Context context, ViewGroup frame) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because the radio button is inflated into the frame, the returned view is the frame
        // itself, so the button is then found by its id.
        View view = inflater.inflate(R.layout.radiobutton, frame);

        _radioButton = (RadioButton) view.findViewById(R.id.radiobutton);
    }

    /**
     * Creates a controller with a radio button. No cell is created.
     *
     * @param context
     * @param radioButton button to update
     */
    public RadioButtonController(Context context, RadioButton radioButton) {
        // The context is unused here; the given button is driven directly.
        _radioButton = radioButton;
    }

    @Override
    public void onSelectionChanged(SelectionModel model, boolean hasSelection) {
        // Checked state follows whether the model has a selection, not the click on the button.
        _radioButton.setChecked(hasSelection);
    }

    public void setSelectionModel(SelectionModel<?> selectionModel) {
        // The old model updates this listener
        if (_selectionModel != null)
            _selectionModel.removeSelectionChangedListener(this);

        this._selectionModel = selectionModel;

        // This listenes to changes to selection model
        if (_selectionModel != null)
            _selectionModel.addSelectionChangedListener(this, true);
    }
}
