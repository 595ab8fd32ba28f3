/*
 * Factory-built on/off input that can be styled, listened to, locked and checked.
 */
package com.pelmeria.android.ui.input.switch_control;

import com.pelmeria.utils.ui.ComponentUI;

public interface SwitchUI extends ComponentUI
{
    void applyStyle(SwitchStyle style);
    void setListener(SwitchListener listener);
    void setReadOnly(boolean readOnly);
    boolean isChecked();
    void setChecked(boolean checked);
}
