/*
 * Callback that receives the switch and its checked state after each change.
 */
package com.pelmeria.android.ui.input.switch_control;

public interface SwitchListener
{
    void onInputChanged(SwitchUI input, boolean value);
}
