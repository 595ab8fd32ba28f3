/*
 * Shows a label and the current choice as a two-line list row, and on click opens a single-choice
 * dialog listing the display strings of the SpinnerValuesModel. getView must run before onClick or
 * selectEntry, since it inflates the text views and loads the current value from the SpinnerModel
 * through readData. Picking an entry shows its text, maps that text back to a value through the
 * values model and writes the value into the SpinnerModel. Validation fails while no entry is
 * selected.
 */
package com.pelmeria.android.common.lists.items.spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SelectListItem extends ListItem implements Validatable {

    private boolean _mandatory;
    private TextView _text1;
    private TextView _text2;
    private AlertDialog _editDialog;
    private CharSequence[] _entries;
    /**
     * Index into _entries of the shown choice, or -1 when the model value is null or its text
     * matches no entry; it is also the item the dialog shows as checked.
     */
    private int _selectedEntryIndex;
    private String _label;
    private SpinnerModel _model;
    private SpinnerValuesModel _valuesModel;

    public SelectListItem(Context context, String label, boolean mandatory, SpinnerModel model, SpinnerValuesModel valuesModel) {
        super(context);
        _label = label;
        _mandatory = mandatory;
        _model = model;
        _valuesModel = valuesModel;
        List<String> strings = valuesModel.getStrings();
        _entries = strings.toArray(new CharSequence[strings.size()]);
    }

    @Override
    public View getView() {
        _view = LayoutInflater.from(_context).inflate(R.layout.list_item_text_two_lines, null);
        _text1 = (TextView)_view.findViewById(R.id.text1);
        _text1.setText(_label);
        _text2 = (TextView)_view.findViewById(R.id.text2);
        readData();
        return _view;
    }

    @Override
    public ValidationResult validate() {
        if (_selectedEntryIndex == -1) {
            return new ValidationResult(ValidationResult.FAILED);
        }
        return new ValidationResult(ValidationResult.OK);
    }

    @Override
    protected void onClick() {
        // The dialog is built once and reused, so its initially checked item is whatever
        // _selectedEntryIndex held on the first click.
        if (_editDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setTitle(_text1.getText());
            builder.setSingleChoiceItems(_entries, _selectedEntryIndex, (dialog, which) -> {
                    _selectedEntryIndex = which;
                    selectEntry(which);
                    dialog.dismiss();
                });
            _editDialog = builder.create();
        }
        _editDialog.show();
    }

    public void selectEntry(int index) {
        _selectedEntryIndex = index;
        _text2.setText(_entries[index]);
        writeData();
    }

    private void readData() {
        Object selectedValue = _model.getSelectedValue();
        if (selectedValue != null) {
            String text = _valuesModel.getString(selectedValue);
            _text2.setText(text);
            _selectedEntryIndex = -1;
            // The loop does not stop at the first match, so with duplicate texts the last one
            // wins: entries ["A","B","A"] and text "A" give index 2.
            for (int i = 0; i < _entries.length; i++) {
                if (_entries[i].equals(text)) {
                    _selectedEntryIndex = i;
                }
            }
        } else {
            _selectedEntryIndex = -1;
        }
    }

    /**
     * The stored value comes from the displayed text, not the index, so this relies on each
     * display string mapping back to exactly one value.
     */
    private void writeData() {
        // Get text from UI
        String text = _text2.getText().toString();
        // Get id from mapping
        Object value = _valuesModel.getValue(text);
        // Update model
        _model.setSelectedValue(value);
    }
}
