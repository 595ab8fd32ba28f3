/*
 * Shows a password prompt built on the platform alert dialog and hands the trimmed text to a
 * caller-supplied listener. The constructor picks the title from whether this is the first try and
 * inflates the layout that holds the edit field. It then wires two submit paths, the Enter key and
 * the positive button. Both end in onPasswordEntered, which reads the field, calls the listener
 * and dismisses the dialog.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelmeria.ifxshop.R;

public class PasswordDialog extends AlertDialog {
  
  /**
   * Called on every submit and dereferenced without a check, so it must not be null.
   */
  private OnPasswordEnteredListener _listener;
  
  public PasswordDialog(Context ctx, 
                        boolean firstAttempt, 
                        OnPasswordEnteredListener listener) {
    super(ctx);
    _listener = listener;
    setTitle(ctx.getString(firstAttempt 
                                ? R.string.authentication_required 
                                : R.string.incorrect_password));
    setMessage(ctx.getString(R.string.continue_with_password));
    View root = LayoutInflater.from(ctx)
                              .inflate(R.layout.password_dialog, null);
    setView(root);
    EditText et = (EditText) root.findViewById(R.id.edit_text);
    et.setOnKeyListener((v, keyCode, event) -> {
      // Only the key-up half of Enter submits, so one press fires the listener once rather than on
      // both the down and up events.
      if (keyCode == KeyEvent.KEYCODE_ENTER 
            && event.getAction() == KeyEvent.ACTION_UP) {
        InputMethodManager inputManager 
            = (InputMethodManager) v.getContext()
                                  .getSystemService( 
                                      Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                                             0);
        onPasswordEntered();
        return true;
      }
      // Other keys are left unconsumed, so the field still receives normal typing.
      return false;
    });
    setButton(DialogInterface.BUTTON_POSITIVE, 
              ctx.getString(R.string.ok),
              (dialog, which) -> onPasswordEntered());
  }
  
  protected void onPasswordEntered() {
    EditText et = (EditText) findViewById(R.id.edit_text);
    // Surrounding whitespace is removed, so " abc " reaches the listener as "abc" and an all-blank
    // entry arrives as an empty string.
    String pwd = et.getText().toString().trim();
    _listener.onPasswordEntered(pwd);
    dismiss();
  }
  
  public interface OnPasswordEnteredListener {
    void onPasswordEntered(String pwd);
  }
  

}
