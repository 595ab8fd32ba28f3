/*
 * Callback that receives the edit text and its new text after the input changes.
 */
package com.pelmeria.android.ui.input.edittext;

public interface EditTextListener
{
    void onInputChanged(EditTextUI editText, CharSequence text);
}
