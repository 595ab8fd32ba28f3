package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

/**
 * An address form field whose value a validation can correct: it rebinds to a corrected address and
 * marks itself as changed.
 */
public interface ChangeableFormField {

    /**
     * Rebinds the field to the given model (same key path) and reloads its value.
     *
     * @return true when the value differs from the one shown before.
     */
    boolean updateModel(KeyValueModel model);

    /**
     * Marks the field as corrected; hideChangedIndicator removes the mark.
     */
    void showChangedIndicator();

    void hideChangedIndicator();
}
