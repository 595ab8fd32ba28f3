/*
 * Factory-built text input that hides its widget behind methods for style, listeners, text and
 * focus, input limits and autofill.
 */
package com.pelmeria.android.ui.input.edittext;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface EditTextUI extends ComponentUI
{
    void applyStyle(EditTextStyle style);
    void setListener(EditTextListener listener);
    void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener);
    void setOnKeyListener(View.OnKeyListener onKeyListener);
    /**
     * Read-only and clickable are set separately; in the default implementation either one can
     * disable the field.
     */
    void setReadOnly(boolean value);
    void setClickable(boolean value);
    void setInputType(int type);
    CharSequence getText();
    void setName(CharSequence name);
    void setText(CharSequence name);
    void setMaxLength(int length);
    boolean hasFocus();
    void requestFocus();
    void setAutofillHints(String... hints);
    void setImportantForAutofill(int autofillImportance);
}
