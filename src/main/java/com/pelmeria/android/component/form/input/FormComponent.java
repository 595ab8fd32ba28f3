/*
 * Contract shared by form input components: UI access, field id, getting and setting the value, a
 * change listener, and a completeness check.
 */
package com.pelmeria.android.component.form.input;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.ui.ComponentUI;

public interface FormComponent {
    ComponentUI getComponent();
    void setListener(FormComponentListener listener);
    Ident getFieldId();
    FormFieldValue getValue();
    void setValue(FormFieldValue value);
    boolean isInputComplete();
}
