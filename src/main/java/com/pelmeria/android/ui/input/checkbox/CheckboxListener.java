/*
 * Callback told a checkbox's new checked state whenever it changes.
 */
package com.pelmeria.android.ui.input.checkbox;

public interface CheckboxListener {

    void onInputChanged(CheckboxUI checkbox, boolean checked);
}
