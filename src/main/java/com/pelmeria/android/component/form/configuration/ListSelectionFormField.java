/*
 * Configuration for a single-choice list field whose initial choice is worked out after
 * deserialization instead of being read directly.
 */
package com.pelmeria.android.component.form.configuration;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;

import java.util.List;

public class ListSelectionFormField extends com.pelmeria.android.component.form.configuration.FormField implements SerializationListener {
    @SerializableField(position = 0, type = 0)
    private boolean _isFirstSelected;
    @SerializableField(position = 1, type = 0)
    public boolean mandatory;
    @SerializableField(position = 2, type = 24)
    public List<SelectionOption> selectionOptions;
    /**
     * Has no SerializableField annotation; onPostDeserialize fills it, and the list component
     * reads it to find the preselected row.
     */
    public Ident selectedOption;

    @Override
    public int getType() {
        return TYPE_SELECTION;
    }

    @Override
    public void onPreSerialize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        // The empty check keeps get(0) from throwing when the flag is set but no options exist; in
        // that case selectedOption stays null.
        if (_isFirstSelected && !selectionOptions.isEmpty()) {
            selectedOption = selectionOptions.get(0).optionId;
        }
    }
}
