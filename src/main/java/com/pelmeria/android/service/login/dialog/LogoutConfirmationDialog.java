/*
 * Asks the user to confirm logout and, on confirmation, runs a LogoutProcess that the component
 * factory builds for the hosting activity. A flag stops a second copy from stacking while one is
 * on screen. Logout, cancel and dismissal each clear the flag.
 */
package com.pelmeria.android.service.login.dialog;

import android.app.AlertDialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.service.login.process.LogoutProcess;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class LogoutConfirmationDialog {

  /**
   * Set just before showing and cleared by done(); show() does nothing while it is true.
   */
  private boolean _isShowing = false;
  private final ActivityBase _activity;

  public LogoutConfirmationDialog(ActivityBase activity) {
    _activity = activity;
  }

  /**
   * Synchronized so two callers cannot both see the flag false and open two dialogs.
   */
  public synchronized void show() {
    if (!_isShowing) {
      AlertDialog.Builder b
          = new AlertDialog.Builder(_activity);
      b.setTitle(R.string.logout_confirm);
      b.setPositiveButton(R.string.logout,
                          (dialog, which) -> {
                            LogoutProcess logoutProcess
                                = Factory.instance.create(
                                LogoutProcess.class,
                                _activity
                            );
                            logoutProcess.logout();
                            done();
                          }
      );
      b.setNegativeButton(R.string.cancel,
                          (dialog, which) -> done());
      b.setOnDismissListener(
          dialog -> done()
      );
      AlertDialog d = b.create();
      // Tapping outside cancels the dialog. Cancelling still runs the dismiss listener, so the
      // flag is reset.
      d.setCanceledOnTouchOutside(true);
      _isShowing = true;
      d.show();
    }
  }

  private void done() {
    _isShowing = false;
  }

}
