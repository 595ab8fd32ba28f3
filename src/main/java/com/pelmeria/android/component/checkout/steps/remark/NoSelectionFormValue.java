/*
 * Form field value that stands for an explicit empty choice; the remark step uses it to clear a
 * country, list or text field's prefill.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;

public class NoSelectionFormValue extends FormFieldValue {
    static {
        // Registers this class as a FormFieldValue subclass in the serializer's subtype registry
        // when the class is first loaded.
        ResourceSerializer.getSubTypesRegistry().addSubclass(FormFieldValue.class, NoSelectionFormValue.class);
    }

    public NoSelectionFormValue() {
    }

    public NoSelectionFormValue(Ident formFieldIdent) {
        super(formFieldIdent);
    }


    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean hasFieldChanged(FormFieldValue other) throws IllegalStateException {
        // Reports no change against any other value.
        return false;
    }
}
