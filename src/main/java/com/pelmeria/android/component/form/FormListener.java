/*
 * Receives each change to a field value from a form controller, together with the changed field's
 * id and its new value.
 */
package com.pelmeria.android.component.form;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;

public interface FormListener {
	public void onFormValueChanges(FormController formController, Ident fieldId, FormFieldValue formFieldValue);
}
