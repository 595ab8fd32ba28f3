/*
 * Holds the six styles a text form is built from: a frame container, helper text, a linear text
 * container, the edit text, an icon container and the icon. Each style has a getter and a setter.
 * TextFormStyleBase supplies the defaults.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;

public interface TextFormStyle {
    void setContainerStyle(FrameLayoutStyle style);

    void setHelperTextStyle(TextStyle style);

    void setTextContainerStyle(LinearLayoutStyle style);

    void setEditTextStyle(EditTextStyle style);

    void setIconContainerStyle(LinearLayoutStyle style);

    void setIconStyle(ImageStyle style);

    FrameLayoutStyle getContainerStyle();

    TextStyle getHelperTextStyle();

    LinearLayoutStyle getTextContainerStyle();

    EditTextStyle getEditTextStyle();

    LinearLayoutStyle getIconContainerStyle();

    ImageStyle getIconStyle();
}
