/*
 * Change callback; the receiver reads the new value from the passed component.
 */
package com.pelmeria.android.component.form.input;

public interface FormComponentListener {
    void onFormValueChanges(FormComponent component);
}
