/*
 * Hosts one ViewController as the whole content of a themed dialog and ties its lifecycle to both
 * the dialog and the owning activity. The constructor makes the dialog the controller's event
 * handler and a lifecycle listener of the activity, and registers the window with ViewServer.
 * onCreate builds the controller's view on first show. dismiss tears the controller down once,
 * guarded by _dismissed. Any event the controller raises closes the dialog, and events other than
 * CloseEvent then go to the outer handler.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.debug.hv.ViewServer;
import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Dialog to show a {@link ViewController} full-screen.
 */
public class FullscreenViewControllerDialog extends Dialog implements LifecycleListener, EventHandler {
    private ActivityBase _activity;
    private EventHandler _eventHandler;
    private ViewController _viewController;
    private View _view;
    /**
     * Set once teardown has run; from then on _viewController is null, so the forwarding callbacks
     * check this flag before touching the controller.
     */
    private boolean _dismissed;

    private FullscreenViewControllerDialog(ActivityBase activity, EventHandler eventHandler,
            ViewController viewController, int themeId) {
        // Wrapping the activity in the resolved theme makes views the controller inflates with the
        // dialog context use the fullscreen dialog theme.
        super(new ContextThemeWrapper(activity,themeId), themeId);
        _activity = activity;
        _eventHandler = eventHandler;
        _viewController = viewController;

        // Must run before content is set in onCreate, because Android rejects window feature
        // requests after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // ORs in adjust-resize while keeping the existing soft-input flags, so the content area
        // shrinks when the keyboard opens instead of being covered.
        final int softInputMode = window.getAttributes().softInputMode
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        window.setSoftInputMode(softInputMode);

        _dismissed = false;
        _viewController.setEventHandler(this);
        _activity.addLifecycleListener(this);

        ViewServer.get().addWindow(window.getDecorView(), "FullscreenViewControllerDialog");
    }

    @Override
    public void dismiss() {
        // Repeated calls, for example from handleEvent and then the activity's onDestroy, tear the
        // controller down only once, while super.dismiss still runs every time.
        if (!_dismissed) {
            // Hide keyboard before closing the dialog
            if (_view != null) {
                SoftKeyboardUtil.hideKeyboard(getContext(), _view);
            }

            _dismissed = true;
            _activity.removeLifecycleListener(this);

            // The controller gets onDisappear with REMOVING before onDestroy and is then nulled,
            // so no later callback reaches it.
            _viewController.onDisappear(ViewControllerTransition.REMOVING);
            _viewController.onDestroy();
            _viewController = null;

            ViewServer.get().removeWindow(getWindow().getDecorView());
        }

        super.dismiss();
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean eventHandled = false;

        // Every path dismisses: a CloseEvent is consumed here, while any other event closes the
        // dialog first and the outer handler's result is returned.
        if (event instanceof CloseEvent) {
            dismiss();
            eventHandled = true;
        }

        // close dialog and forward the event
        if (!eventHandled) {
            dismiss();
            eventHandled = _eventHandler.handleEvent(event);
        }

        return eventHandled;
    }

    @Override
    public void onAppear() {
        if (!_dismissed) {
            _viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;

        if (_viewController != null) {
            handled = _viewController.onBackPressed();
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!_dismissed) {
            _viewController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Destruction of the activity closes a dialog that is still open, running the same
        // teardown as a normal dismissal.
        if (!_dismissed) {
            dismiss();
        }

        if (_viewController != null) {
            _viewController.onDestroy();

            _activity.removeLifecycleListener(this);
            _viewController = null;
        }
    }

    @Override
    public void onDisappear() {
        if (!_dismissed) {
            _viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Use the application context in addition to the activity and dialog contexts.
        App appContext = App.getInstance();
        Context context = getContext();
        // The controller receives the application, the activity and the themed dialog context, and
        // is told it appears before setContentView attaches its view.
        _view = _viewController.create(appContext, _activity, context);
        _viewController.onAppear(ViewControllerTransition.ADDING);
        setContentView(_view);

        super.onCreate(savedInstanceState);

        ViewServer.get().setFocusedWindow(getWindow().getDecorView());
    }

    /**
     * Creates a new {@link FullscreenViewControllerDialog}.
     * @param activity to display the dialog in.
     * @param eventHandler to handle the {@link Event}s from the dialog.
     * @param viewController to display in the dialog.
     */
    public static FullscreenViewControllerDialog build(ActivityBase activity, EventHandler eventHandler,
            ViewController viewController) {
        // Reads the theme resource referenced by the fullscreenDialogTheme attribute of the
        // activity's theme.
        int themeId = ThemeUtil.resolveAttributeResourceId(activity, R.attr.fullscreenDialogTheme);
        return new FullscreenViewControllerDialog(activity, eventHandler, viewController, themeId);
    }
}
