package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * Action that shows a dialog with a {@link ModalNavigationController} that
 * shows an {@link Intent} with a {@link ViewController}.
 */
public class NavigationControllerDialogAction {
    private ActivityBase _activity;
    private EventHandler _eventHandler;
    private Intent _intent;
    private Dialog _dialog;

    /**
     * Creates a new {@link NavigationControllerDialogAction}.
     * @param activity Context to show the dialog in.
     * @param eventHandler to handle the {@link Event}s of the dialog.
     * @param intent to show in the dialog's {@link ViewController}.
     */
    public NavigationControllerDialogAction(ActivityBase activity, EventHandler eventHandler, Intent intent) {
        _activity = activity;
        _eventHandler = eventHandler;
        _intent = intent;
    }

    /**
     * Dismiss the dialog, if shown.
     */
    public void dismiss() {
        if (_dialog != null) {
            _dialog.dismiss();
        }
    }

    /** @return the shown dialog, if not yet shown then <code>null</code> . */
    public Dialog getDialog() {
        return _dialog;
    }

    /**
     * Shows a dialog in which a {@link ViewController} for the {@link Intent} is shown.
     */
    public void show() {
        // Nothing is shown while the activity is finishing, since a dialog shown then would
        // outlive its window.
        if (!_activity.isFinishing()) {
            // The dialog is built once and kept; later calls only show it again, keeping the
            // navigation stack it already has.
            if (_dialog == null) {
                NavigationController navController = new ModalNavigationController();
                navController.setBackNavigationIconMode(2);
                ViewControllerDialog dialog = ViewControllerDialog.build(_activity, _eventHandler, navController);
                // Marked reusable so it can be shown again after being dismissed.
                dialog.setReusable(true);
                dialog.show();
                _dialog = dialog;

                // The view controller is added after the dialog is shown, so it goes into a dialog
                // that already exists on screen.
                navController.addViewController(_intent);

            } else {
                _dialog.show();
            }
        }
    }
}
