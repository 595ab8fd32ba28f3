package com.pelmeria.android.component.form.configuration;

/**
 * Multi-line text field; it adds nothing to the shared text field settings.
 */
public class MultiLineTextFormField extends TextFormField {

    @Override
    public int getType() {
        // This type code is the only thing that sets it apart from other TextFormField kinds.
        return TYPE_MULTI_LINE;
    }
}
