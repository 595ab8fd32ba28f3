/*
 * Style contract for a boolean form row. It groups the container, label, switch and info-text
 * styles, and each of them can be read or replaced. DefaultBooleanFormUI reads all four when its
 * style is applied.
 */
package com.pelmeria.android.component.form.ui.bool;

import com.pelmeria.android.ui.input.switch_control.SwitchStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BooleanFormStyle {
    LinearLayoutStyle getContainerStyle();

    TextStyle getNameStyle();

    SwitchStyle getSwitchStyle();

    TextStyle getUserInfoStyle();

    void setNameStyle(TextStyle textStyle);

    void setSwitchStyle(SwitchStyle switchStyle);

    void setUserInfoStyle(TextStyle textStyle);

    void setContainerStyle(LinearLayoutStyle linearLayoutStyle);
}
