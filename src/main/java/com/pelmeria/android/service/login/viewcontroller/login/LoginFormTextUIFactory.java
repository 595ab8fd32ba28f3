/*
 * Builds the single-line text fields the login form strategies use. create takes a field from the
 * factory, styles it with the app-start colours, sets its input type and labels it with the given
 * name plus an asterisk. The username and password helpers build on create and, on API 26 and
 * later, mark the field for autofill with the matching hint.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;

import com.pelmeria.android.appstart.AppStartTheme;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormStyle;
import com.pelmeria.android.component.form.ui.text.SingleLineTextFormUI;
import com.pelmeria.android.component.form.ui.text.TextFormUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class LoginFormTextUIFactory {

    public static SingleLineTextFormUI create(ComponentFactory factory, String name, int inputType) {

        SingleLineTextFormUI textFormUI = factory.create(SingleLineTextFormUI.class);
        textFormUI.applyStyle(createTextFormStyle(factory));
        textFormUI.setInputType(inputType);
        // For example a name "Password" becomes the label "Password*".
        textFormUI.setName(name + "*");
        return textFormUI;
    }

    public static TextFormUI createUsernameUI(Context context, ComponentFactory factory) {

        // The email-address variation brings up a keyboard suited to typing addresses.
        SingleLineTextFormUI textFormUI = create(factory, context.getString(R.string.login_username_hint), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        if (isOreo()) {
            textFormUI.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
            textFormUI.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }
        return textFormUI;
    }

    public static TextFormUI createPasswordUI(Context context, ComponentFactory factory) {

        // The password variation makes the field mask what is typed.
        SingleLineTextFormUI textFormUI = create(factory, context.getString(R.string.login_password_hint), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        if (isOreo()) {
            textFormUI.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
            textFormUI.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }
        return textFormUI;
    }

    private static SingleLineTextFormStyle createTextFormStyle(ComponentFactory factory) {

        AppStartTheme appStartTheme = factory.create(AppStartTheme.class);
        SingleLineTextFormStyle style = factory.create(SingleLineTextFormStyle.class);
        // The container gets the app-start background and the edit text the app-start foreground
        // colour, matching the login screen's container.
        style.getContainerStyle().setBackgroundColor(appStartTheme.getAppStartBackgroundColor());
        style.getEditTextStyle().setTextColor(appStartTheme.getAppStartForegroundColor());
        return style;
    }

    /**
     * The autofill methods used above exist only from API 26 (O), so both helpers check this
     * first.
     */
    private static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
