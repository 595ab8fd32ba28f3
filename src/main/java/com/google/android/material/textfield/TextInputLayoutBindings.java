package com.google.android.material.textfield;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;

public class TextInputLayoutBindings {

    public static void setFontSizeDp(TextInputLayout textInputLayout, float fontSize) {

        // get editText and clear the layout's reference to it
        EditText editText = textInputLayout.getEditText();
        textInputLayout.editText = null;

        if (editText != null) {
            // set new fontSize for editText
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

            // remove old editText
            ViewGroup parent = (ViewGroup) editText.getParent();
            parent.removeView(editText);

            // add editText again with new fontSize
            textInputLayout.addView(editText, parent.getLayoutParams());
        }
    }

}
