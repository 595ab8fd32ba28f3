/*
 * Checkbox component whose state can be read, set or locked, and whose changes are reported to one
 * listener.
 */
package com.pelmeria.android.ui.input.checkbox;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface CheckboxUI extends ComponentUI {

    void setListener(CheckboxListener listener);
    void applyStyle(CheckboxStyle style);
    void setReadOnly(boolean isReadOnly);
    boolean isChecked();
    void setChecked(boolean isChecked);
}
