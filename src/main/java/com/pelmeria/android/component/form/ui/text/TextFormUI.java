/*
 * Contract for a text input form field. It takes a TextFormStyle, an EditTextListener, a name from
 * text or a string resource, text, helper text and a maximum length. It also covers a read-only
 * state, a user info action with its click listener, a warning indicator, an enter-key Runnable
 * and autofill settings.
 */
package com.pelmeria.android.component.form.ui.text;

import android.view.View;

import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.utils.ui.ComponentUI;

public interface TextFormUI extends ComponentUI {

    void applyStyle(TextFormStyle style);

    void setListener(EditTextListener listener);

    void setName(int resId);

    void setName(CharSequence name);

    void setText(CharSequence text);

    CharSequence getText();

    void setHelperText(CharSequence helperText);

    void setMaxLength(int maxLength);

    void setReadOnly(boolean readOnly);

    void setHasUserInfo(boolean hasUserInfo);

    void setUserInfoListener(View.OnClickListener listener);

    void setShowWarningIndicator(boolean showWarningIndicator);

    boolean isReadOnly();

    void setOnEnterAction(Runnable runnable);

    void setImportantForAutofill(int autofill);

    void setAutofillHints(String... hints);

}
