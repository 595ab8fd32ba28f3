/*
 * Contract for a boolean form row: a label, optional info text and a switch. It also supports a
 * read-only mode, and the checked state can be read and set.
 */
package com.pelmeria.android.component.form.ui.bool;

import com.pelmeria.android.ui.input.switch_control.SwitchListener;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface BooleanFormUI extends ComponentUI {

    void applyStyle(final BooleanFormStyle style);

    void setListener(SwitchListener listener);

    void setUserInfo(CharSequence userInfo);

    void setName(CharSequence name);

    void setName(int resId);

    void setReadOnly(boolean isReadOnly);

    boolean isChecked();

    /**
     * Sets the switch state; the default implementation also updates its read-only yes/no text
     * here.
     */
    void setChecked(final boolean checked);
}
