package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.progress.OnCancelListener;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows and dismisses a modal progress dialog.
 * Each call to <code>show()</code> adds a view controller to the dialog, each call to
 * <code>dismiss()</code> removes one. The dialog is closed when no view controller is left.
 */
public class ProgressDialogService implements EventHandler, DialogInterface.OnCancelListener {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    /**
     * Milliseconds that dismissDelayed waits before removing the controller, so a short progress
     * display does not flicker.
     */
    private static final long DISMISS_DELAY = 500;

    private ActivityBase _activity;
    private ViewControllerDialog _dialog;
    private NavigationController _navController;
    private OnCancelListener _onCancelListener;
    private Handler _handler;
    private Map<ViewController, ProgressJob> _progressJobMap;

    /**
     * Create a new {@link ProgressDialogService}.
     * @param activity context to use.
     */
    public ProgressDialogService(ActivityBase activity) {
        _activity = activity;
        _handler = new Handler();
        _progressJobMap = new HashMap<ViewController, ProgressJob>();
    }

    /** @see EventHandler#handleEvent(Event) */
    @Override
    public boolean handleEvent(Event e) {
        Log.d("IFXShop", "ProgressDialogService: unhandled event: " + e);
        return false;
    }

    /** @see DialogInterface.OnCancelListener#onCancel(DialogInterface) */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (LOG_DEBUG) Log.d("IFXShop", "ProgressDialogService.onCancel()");
        if (_onCancelListener != null) {
            _onCancelListener.onCancel();
        }
    }

    /**
     * Dismisses the dialog with the view controller
     * @param viewController to remove from the dialog.
     */
    public void dismiss(final ViewController viewController) {
        if (LOG_DEBUG) Log.d("IFXShop", "ProgressDialogService.dismiss(): " + viewController);

        // The job is removed even when no dialog exists, so a later back press cannot cancel it.
        _progressJobMap.remove(viewController);

        if (_navController != null) {
            _navController.removeViewController(viewController);
            // The dialog closes once the last controller is removed; with two show() calls, it
            // stays open until the second dismiss.
            if (_navController.getViewControllers().size() == 0) {
                dismissDialog();
            }
        }
    }

    /**
     * Dismisses the dialog with the view controller with an artificial delay.
     * @param viewController to remove from the dialog
     */
    public void dismissDelayed(final ViewController viewController) {
        if (LOG_DEBUG) Log.d("IFXShop", "ProgressDialogService.dismissDelayed() " + _dialog);

        // If no dialog exists, nothing is scheduled and the controller is never removed.
        if (_dialog != null) {
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs after the delay; by then the dialog may already be closed, and dismiss
                    // then only clears the job map entry.
                    dismiss(viewController);
                }
            }, DISMISS_DELAY);
        }
    }

    /** @return the currently shown dialog or <code>null</code> if not yet created */
    public Dialog getDialog() {
        return _dialog;
    }

    /**
     * Assigns a {@link OnCancelListener} to perform work when
     * the dialog was canceled by the user.
     * @param cancelListener to handle the dialog cancellation.
     */
    public void setOnCancelListener(OnCancelListener cancelListener) {
        _onCancelListener = cancelListener;
    }

    /**
     * Shows a progress dialog with the view controller. The method can be called multiple times.
     * A dialog with the first <code>viewController</code> will be created and will be shown.
     * Later calls add their <code>viewController</code> to the already shown dialog.
     *
     * @param viewController to add to the dialog.
     * @param progressJob {@link ProgressJob} to handle the <code>viewController</code>.
     */
    public void show(final ViewController viewController, final ProgressJob progressJob) {
        if (_activity.isFinishing()) return;

        if (LOG_DEBUG) Log.d("IFXShop", "ProgressDialogService.show(): " + viewController);
        // Registers the job before any controller is added, so a back press can always find the
        // job for the current controller.
        _progressJobMap.put(viewController, progressJob);

        if (_dialog == null) {
            _navController = new ProgressDialogServiceNavigationController();

            ViewControllerDialog dialog = ViewControllerDialog.build(_activity, this, _navController);
            // Only the first job decides whether tapping outside cancels; later calls do not
            // change it.
            dialog.setCanceledOnTouchOutside(progressJob.isCancelable());
            dialog.setOnCancelListener(this);
            _dialog = dialog;

            _dialog.show();
        }

        _navController.addViewController(viewController);
    }

    private void dismissDialog() {
        if (LOG_DEBUG) Log.d("IFXShop", "ProgressDialogService.dismissDialog(): dismissing dialog");

        if (_dialog != null) {
            try {
                _dialog.dismiss();
            }
            catch (Exception e) {
                // A failure while dismissing is only logged; the references below are still
                // cleared so the next show() builds a new dialog.
                Log.e("IFXShop", "Error while dismissing sync dialog: " + e.getMessage());
            }
        }

        // Clearing both makes the next show() create a new dialog and navigation controller.
        _dialog = null;
        _navController = null;
    }

    /**
     * Sets the dialog appearance and behavior.
     */
    private class ProgressDialogServiceNavigationController extends DefaultNavigationController {
        ProgressDialogServiceNavigationController() {
            super(true);
            setHasNavigationBar(false);
        }

        @Override
        public boolean onBackPressed() {
            ViewController vc = getCurrentViewController();
            ProgressJob progressJob = _progressJobMap.get(vc);

            if (progressJob!= null && progressJob.isCancelable()) {
                progressJob.cancel();
            }

            return true;
        }

        @Override
        protected void loadAnimations() {
            Context context = getContext();
            _animationForwardIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            _animationForwardOut = AnimationUtils.loadAnimation(context, R.anim.fade_out_delayed);
            _animationBackIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            _animationBackOut = AnimationUtils.loadAnimation(context, R.anim.fade_out_delayed);
        }
    }
}
