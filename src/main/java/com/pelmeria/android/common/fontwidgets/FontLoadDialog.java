/*
 * Provides one process-wide loading dialog through a static instance with request counting: each
 * show adds an open request, each dismiss removes one, and the dialog closes only when none
 * remain. Showing and closing are posted to a main-looper Handler. _show runs after the start
 * delay and only if requests are still open, and _done runs after DISMISS_DELAY. A show arriving
 * while the dialog is visible cancels a pending close and keeps the same dialog. When _done closes
 * the dialog it clears all state, including the static instance, so the next show starts fresh.
 */
package com.pelmeria.android.common.fontwidgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class FontLoadDialog {

    private static final boolean LOG_DEBUG = false;

    /**
     * Milliseconds between the last request ending and the dialog closing, so back-to-back loads
     * reuse one dialog.
     */
    private static final long DISMISS_DELAY = 500;

    private static FontLoadDialog _instance;
    /**
     * Null means the dialog's cancelable setting is left as is; it is static and overwritten by
     * every show call, so the last caller wins.
     */
    private static Boolean _cancelable;
    /**
     * Delay in milliseconds before _show runs; 0 posts it for the next main-loop turn.
     */
    private static int _startDelay;

    private DialogInterface.OnCancelListener _listener;

    private ProgressDialog _dialog;
    private Context _context;
    private Handler _handler;
    private CharSequence _message;

    /**
     * Number of show calls not yet matched by a dismiss.
     */
    private int _openRequests;

    private FontLoadDialog() {
    }

    /**
     * Ends one request; the dialog closes only when this was the last one.
     */
    public static synchronized void dismiss() {
        if (_instance != null) {
            _instance.done();
        }
    }

    /**
     * Drops all open requests and schedules the close after the usual delay.
     */
    public static synchronized void finalDismiss() {
        if (_instance != null) {
            _instance.doneAll();
        }
    }

    /**
     * Drops all requests and runs the close on the calling thread at once instead of posting it.
     */
    public static synchronized void finalDismissNow() {
        if (_instance != null) {
            _instance.doneAllNow();
        }
    }

    /**
     * Can create the instance without showing anything. The listener is applied to an existing
     * dialog now, or otherwise when _show next runs.
     */
    public static void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (_instance == null) {
            _instance = new FontLoadDialog();
        }

        _instance.setListener(listener);
    }

    public static void show(Context context) {
        show(context, null, null, 0, null);
    }

    public static void show(Context context, boolean cancelable) {
        show(context, null, null, 0, cancelable);
    }

    public static void show(Context context, int startDelay) {
        show(context, null, null, startDelay, null);
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, null, 0, null);
    }

    public static void show(Context context, DialogInterface.OnCancelListener listener) {
        show(context, null, listener, 0, null);
    }

    public static synchronized void show(Context context, CharSequence message, DialogInterface.OnCancelListener listener) {
        show(context, message, listener, 0, null);
    }

    public static synchronized void show(Context context, CharSequence message, DialogInterface.OnCancelListener listener, int startDelay) {
        show(context, message, listener, startDelay, null);
    }

    public static synchronized void show(Context context, CharSequence message, DialogInterface.OnCancelListener listener, int startDelay, Boolean cancelable) {
        // Stored before init so both the immediate path in show() and a later _show see this
        // call's values.
        _startDelay = startDelay;
        _cancelable = cancelable;

        if (_instance == null) {
            _instance = new FontLoadDialog();
        }

        _instance.init(context, message, listener);
        _instance.show();
    }

    private void createDialog() {
        _dialog = new ProgressDialog(_context);
        _dialog.setMessage(_message);

        // The message TextView is looked up once the dialog is shown, and the app typeface is
        // applied then.
        _dialog.setOnShowListener(dialogInterface -> {
            if (_dialog != null) {
                TextView textView = (TextView) _dialog.findViewById(android.R.id.message);
                FontUtil.setTypeFace(_context, textView);
            }
        });
    }

    private void done() {
        synchronized (this) {
            _openRequests--;

            // Close is scheduled only when the last request ends; two shows and one dismiss leave
            // 1, and nothing is posted.
            if (_openRequests <= 0) {
                if (_handler != null) {
                    _handler.postDelayed(_done, DISMISS_DELAY);
                }
            }
        }
    }

    private void doneAll() {
        synchronized (this) {
            _openRequests = 0;

            if (_handler != null) {
                _handler.postDelayed(_done, DISMISS_DELAY);
            }
        }
    }

    private void doneAllNow() {
        synchronized (this) {
            _openRequests = 0;

            _done.run();
        }
    }

    private void init(Context context, CharSequence message, DialogInterface.OnCancelListener listener) {
        // While a dialog is visible, the new context, message and listener are ignored and the
        // visible dialog keeps its own.
        if (_dialog == null || !_dialog.isShowing()) {
            _context = context;

            if (message == null) {
                // Without a message, the localized loading string followed by an ellipsis is used.
                _message = context.getString(R.string.loading) + "...";
            } else {
                _message = message;
            }

            // A null listener keeps the previously set one.
            if (listener != null)
                _listener = listener;

            // Runnables run on the context's main looper, so the dialog is created, shown and
            // dismissed on the UI thread.
            _handler = new Handler(context.getMainLooper());

            // Forces _show to build a new ProgressDialog with the new context and message.
            _dialog = null;
        }
    }

    private void setListener(DialogInterface.OnCancelListener listener) {
        _listener = listener;

        if (_dialog != null) {
            _dialog.setOnCancelListener(listener);
        }
    }

    private void show() {
        synchronized (this) {
            try {
                _openRequests++;

                // Already visible: re-apply cancelable and cancel any close posted by an earlier
                // dismiss.
                if (_dialog != null && _dialog.isShowing()) {
                    if (_cancelable != null) {
                        _dialog.setCancelable(_cancelable);
                    }

                    _handler.removeCallbacks(_done);

                } else {
                    // Not visible yet: schedule the dialog; _show re-checks the request count when
                    // it fires.
                    _handler.postDelayed(_show, _startDelay);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private Runnable _done = new Runnable() {
        @Override
        public void run() {
            synchronized (FontLoadDialog.this) {
                // Re-checked because a show may have arrived after this was posted; in that case
                // nothing closes.
                if (_openRequests <= 0) {
                    _openRequests = 0;

                    // If _show never created a dialog (for example, it was dismissed during the
                    // start delay), state and instance are kept.
                    if (_dialog != null) {
                        try {
                            if (_dialog.isShowing())
                                _dialog.dismiss();
                        } catch (Exception ex) {
                            Log.e("IFXShop", "Error while dismissing loading dialog: " + ex.getMessage());
                        }

                        _dialog = null;
                        _handler = null;
                        _context = null;
                        _listener = null;

                        // Clearing the static instance makes the next show create a new
                        // FontLoadDialog.
                        _instance = null;
                        _cancelable = null;
                    }
                }
            }
        }
    };

    private Runnable _show = new Runnable() {
        @Override
        public void run() {
            synchronized (FontLoadDialog.this) {
                // Example: show with a 300 ms delay, then dismiss after 100 ms; the count is 0
                // when this fires, so nothing appears.
                if ((_dialog == null || !_dialog.isShowing()) && _openRequests > 0) {
                    if (_dialog == null) {
                        createDialog();
                    }

                    if (_cancelable != null) {
                        _dialog.setCancelable(_cancelable);
                    }

                    _dialog.setOnCancelListener(_listener);

                    try {
                        // Touches outside never cancel; only the back key can, and only when
                        // cancelable.
                        _dialog.setCanceledOnTouchOutside(false);
                        _dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
}
