package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Single-line text form field; its input type selects the keyboard.
 */
@ProductId
public interface SingleLineTextFormUI extends TextFormUI {

    /**
     * Takes the android.text.InputType flags of the edit text.
     */
    void setInputType(int inputType);
}
