/*
 * Shows a labelled drop-down spinner in a list row, bound to a SpinnerModel holding the stored
 * value and a SpinnerValuesModel that maps values to display strings and back. Items are made
 * through the nested Builder, whose build call fills the entry array and creates the view at once,
 * so both models must be set before build. With more than one choice a "please choose" prompt is
 * put first and the CustomSpinner is told to skip it. Spinner selections are mapped back to values
 * and written to the model, and validation fails for a mandatory item whose model value is null.
 */
package com.pelmeria.android.common.lists.items.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.validation.Validatable;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.widget.CustomSpinner;
import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SpinnerListItem extends ListItem implements AdapterView.OnItemSelectedListener, Validatable {

    private SpinnerModel _model;
    private SpinnerValuesModel _valuesModel;
    private CharSequence[] _entries;
    private boolean _isMandatory;
    private CustomSpinner _spinner;
    protected String _label;

    private SpinnerListItem(Context context, String label, boolean isMandatory, SpinnerModel model,
                    SpinnerValuesModel valuesModel) {
        super(context);
        _label = label;
        _isMandatory = isMandatory;
        _model = model;
        _valuesModel = valuesModel;
        List<String> strings = valuesModel.getStrings();
        // Shifts the real strings by one when a prompt takes slot 0: strings ["X","Y"] give
        // entries [prompt,"X","Y"] of length 3, while a single ["X"] gives just ["X"].
        int thisOffset = 0;
        if (strings.size() > 1) {
            // If more than one entry,
            // create an additional "Please select" entry
            _entries = new CharSequence[strings.size() + 1];
            _entries[0] = context.getString(R.string.please_choose);
            thisOffset = 1;
        }
        else {
            _entries = new CharSequence[strings.size()];
        }
        for (int i = 0; i < strings.size(); i++) {
            _entries[i + thisOffset] = strings.get(i);
        }

        createView(context);
    }

    @Override
    public ValidationResult validate() {
        // Checks the model rather than the spinner; readData clears the model when the stored
        // value matches no entry, so such an item fails here too.
        if (_isMandatory && _model.getSelectedValue() == null) {
            ValidationResult validationResult = new ValidationResult(ValidationResult.FAILED);
            validationResult.addMessage(getContext().getString(R.string.please_enter, _label));
            return validationResult;
        }

        return new ValidationResult(ValidationResult.OK);
    }

    @Override
    protected void onClick() {
        _spinner.performClick();
    }

    public void createView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.list_item_spinner, null);
        TextView textView = (TextView)view.findViewById(R.id.label);
        // Only the visible label gets " *"; _label stays bare for the validation message.
        textView.setText(_isMandatory ? _label + " *" : _label);
        _spinner = (CustomSpinner)view.findViewById(R.id.spinner);
        _spinner.setOnItemSelectedListener(this);
        // A length above one only arises when the prompt was added (two or more strings give at
        // least three entries), so this flags slot 0 as the prompt.
        if (_entries.length > 1) {
            _spinner.setSkipFirstEntry(true);
        }

        readData();
        setView(view);
    }

    private void readData() {
        int selection = -1;
        Object selectedValue = _model.getSelectedValue();
        if (selectedValue != null) {
            String text = _valuesModel.getString(selectedValue);
            // The last matching entry wins on duplicate texts; with a prompt, matches land at the
            // string's index plus one.
            for (int i = 0; i < _entries.length; i++) {
                if (_entries[i].equals(text)) {
                    selection = i;
                }
            }
        }

        ArrayAdapter<CharSequence> arrayAdapter = new MultilineArrayAdapter<>(_context, R.layout.spinner_item, _entries);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinner.setAdapter(arrayAdapter);

        // Without a match the spinner stays at its first position, the prompt when there is one,
        // and the model is cleared so it never holds a value the spinner cannot show.
        if (selection >= 0) {
            _spinner.setSelection(selection);
        } else {
            _model.setSelectedValue(null);
        }
    }

    private void writeData() {
        // Get text from UI
        String text = _spinner.getSelectedItem().toString();
        // Get id from mapping
        Object value = text != null ? _valuesModel.getValue(text) : null;
        // Update model
        _model.setSelectedValue(value);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // ignore click on please select
        if (_spinner.isSkipFirstEntry() && _spinner.getSelectedItemPosition() == 0) {
            return;
        }
        writeData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Drop-down rows are plain TextViews built in code with wrapping enabled so long entries span
     * several lines; padding is in pixels and the text size in sp, while the closed spinner keeps
     * R.layout.spinner_item.
     */
    private class MultilineArrayAdapter<T> extends ArrayAdapter<T> {

        MultilineArrayAdapter(Context context, int textViewResourceId, T[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView)convertView;
            if (v == null) {
                v = new TextView(_context);
            }
            String text = getItem(position).toString();
            v.setPadding(35, 20, 35, 20);
            v.setTextSize(16);
            v.setText(text);
            v.setSingleLine(false);
            return v;
        }
    }

    /**
     * Collects the constructor arguments; the KeyValueModel overloads wrap a model and path into
     * KeyValueSpinnerModel or KeyValueSpinnerValuesModel.
     */
    public static class Builder {

        private boolean _isMandatory;
        private String _label;
        private SpinnerModel _model;
        private SpinnerValuesModel _valuesModel;
        private Context _context;

        public Builder(Context context) {
            _context = context;
        }

        public SpinnerListItem build() {
            return new SpinnerListItem(_context, _label, _isMandatory, _model, _valuesModel);
        }

        public SpinnerModel getModel() {
            return _model;
        }

        public SpinnerValuesModel getValuesModel() {
            return _valuesModel;
        }

        public void setContext(Context context) {
            _context = context;
        }

        public void setLabel(int resId) {
            // Resolved at call time with the context held now, so a later setContext does not
            // change an already set label.
            _label = _context.getString(resId);
        }

        public void setLabel(String label) {
            _label = label;
        }

        public void setMandatory(boolean mandatory) {
            _isMandatory = mandatory;
        }

        public void setModel(SpinnerModel model) {
            _model = model;
        }

        public void setModel(KeyValueModel keyValueModel, String path) {
            _model = new KeyValueSpinnerModel(keyValueModel, path);
        }

        public void setValuesModel(SpinnerValuesModel valuesModel) {
            _valuesModel = valuesModel;
        }

        public void setValuesModel(KeyValueModel keyValueModel, String path) {
            _valuesModel = new KeyValueSpinnerValuesModel(keyValueModel, path);
        }
    }
}
