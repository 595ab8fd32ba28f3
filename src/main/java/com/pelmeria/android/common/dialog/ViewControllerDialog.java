/*
 * Hosts a ViewController in a dialog and forwards the owning activity's lifecycle callbacks to it.
 * The constructor registers the dialog with the activity and with ViewServer. onCreate builds the
 * controller's view and wraps it in a fixed-size FittingFrameLayout. show and dismiss signal
 * ADDING and REMOVING. _dismissed gates forwarding and one-time teardown, while _reusable keeps
 * the controller and registrations alive across dismiss so the dialog can be shown again. The
 * dialog is also the controller's event handler: a CloseEvent closes it, and most other events
 * close it and are then passed to the outer handler.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.debug.hv.ViewServer;
import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.FittingFrameLayout;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class ViewControllerDialog extends Dialog implements LifecycleListener, EventHandler {

    private ActivityBase _activity;
    private EventHandler _eventHandler;
    /**
     * True from teardown in dismiss until a reusable dialog is shown again; while true, activity
     * lifecycle callbacks are not passed to the controller.
     */
    private boolean _dismissed;

    public static ViewControllerDialog build(ActivityBase activity, EventHandler eventHandler, ViewController viewController) {
        // Uses the default navigation dialog theme attribute.
        return build(activity, eventHandler, viewController, R.attr.navigationDialogTheme);
    }

    public static ViewControllerDialog build(ActivityBase activity, EventHandler eventHandler, ViewController viewController, int attr) {
        // The attribute is resolved against the activity's theme, so the same attr can yield a
        // different dialog style under each activity theme.
        int themeId = ThemeUtil.resolveAttributeResourceId(activity, attr);

        return new ViewControllerDialog(activity, eventHandler, viewController, themeId);
    }

    private ViewController _viewController;
    private View _view;
    /**
     * When true, dismiss keeps the controller, the lifecycle registration and the ViewServer
     * window, so show can run again; defaults to false.
     */
    private boolean _reusable;

    public ViewControllerDialog(ActivityBase activity, EventHandler eventHandler, ViewController viewController, int themeId) {
        super(activity, themeId);

        _activity = activity;
        _eventHandler = eventHandler;
        // Makes this dialog the controller's event handler before any view exists.
        setViewController(viewController);

        // Window features must be requested before content is set; the constructor runs before
        // onCreate, so this holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        // Adjust-resize is ORed into the existing mode, keeping the other soft input bits.
        int softInputMode = window.getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        window.setSoftInputMode(softInputMode);

        _dismissed = false;

        setCanceledOnTouchOutside(true);

        // From here the activity's callbacks reach this dialog even while it is not showing; the
        // _dismissed checks below filter them out.
        _activity.addLifecycleListener(this);

        ViewServer.get().addWindow(window.getDecorView(), "ViewControllerDialog");
    }

    @Override
    public void dismiss() {
        // The flag makes teardown run once per showing; later calls only reach super.dismiss().
        if (!_dismissed) {
            // _view is the wrapper built in wrapContentView, so the keyboard is hidden before the
            // window goes away.
            if (_view != null)
                SoftKeyboardUtil.hideKeyboard(getContext(), _view);

            _dismissed = true;

            // Runs for reusable dialogs too, pairing with the ADDING call in show.
            if (_viewController != null)
                _viewController.onDisappear(ViewControllerTransition.REMOVING);

            // Full teardown: the controller is nulled, so a later onDestroy skips its own destroy
            // block.
            if (!_reusable) {
                _activity.removeLifecycleListener(this);

                if (_viewController != null) {
                    _viewController.onDestroy();
                    _viewController = null;
                }

                ViewServer.get().removeWindow(getWindow().getDecorView());
            }
        }

        // Runs on every call, including repeated ones after teardown.
        super.dismiss();
    }

    @Override
    public boolean handleEvent(Event event) {
        // A CloseEvent is consumed here and not forwarded. Any other event may close the dialog
        // and still goes to the outer handler, whose result is returned. Example: a
        // TrackActionEvent with no outer handler returns false and leaves the dialog open.
        boolean handled = false;

        if (event instanceof CloseEvent) {
            dismiss();

            handled = true;
        }

        if (!handled) {
            if (shouldDismissForEvent(event))
                dismiss();

            if (_eventHandler != null)
                handled = _eventHandler.handleEvent(event);
        }

        return handled;
    }

    @Override
    public void onAppear() {
        if (!_dismissed) {
            if (_viewController != null)
                _viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
        }
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance at the back key; if it returns false, the default
        // Dialog behaviour runs.
        boolean handled = _viewController != null ? _viewController.onBackPressed() : false;

        if (!handled)
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!_dismissed) {
            if (_viewController != null)
                _viewController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing first gives the controller its disappear call. For a non-reusable dialog,
        // dismiss already destroys and nulls the controller, so the block below only runs for a
        // reusable one.
        if (!_dismissed)
            dismiss();

        if (_viewController != null) {
            _viewController.onDestroy();
            _activity.removeLifecycleListener(this);
            _viewController = null;
        }
    }

    @Override
    public void onDisappear() {
        if (!_dismissed) {
            if (_viewController != null)
                _viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        }
    }

    @Override
    public void setContentView(View view) {
        // Every content view is routed through wrapContentView, so the wrapper, not the given
        // view, becomes the window content.
        super.setContentView(wrapContentView(view));
    }

    @Override
    public void show() {
        // A reusable dialog shown again takes lifecycle callbacks and teardown once more.
        if (_reusable)
            _dismissed = false;

        // On first show, super.show triggers onCreate, so the controller's view exists before
        // onAppear(ADDING).
        super.show();

        if (_viewController != null)
            _viewController.onAppear(ViewControllerTransition.ADDING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a controller, no content is set and super.onCreate is not called.
        if (_viewController != null) {
            App application = App.getInstance();
            Context navContext = getContext();

            // The dialog's own context carries the dialog theme, so the controller inflates with
            // it.
            _view = _viewController.create(application, _activity, navContext);

            setContentView(_view);

            super.onCreate(savedInstanceState);
            ViewServer.get().setFocusedWindow(getWindow().getDecorView());
        }
    }

    public ViewController getViewController() {
        return _viewController;
    }

    public void setReusable(boolean reusable) {
        _reusable = reusable;
    }

    public void setViewController(ViewController viewController) {
        _viewController = viewController;

        if (_viewController != null)
            _viewController.setEventHandler(this);
    }

    protected View wrapContentView(View view) {
        Window window = getWindow();
        // Re-applies the same adjust-resize flag each time content is set.
        int softInputMode = window.getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        window.setSoftInputMode(softInputMode);

        Context context = getContext();
        Resources resources = context.getResources();
        // Float dimensions are truncated to whole pixels before being handed to the wrapper.
        int widgetWidth = (int) resources.getDimension(R.dimen.floatingWindowWidth);
        int widgetHeight = (int) resources.getDimension(R.dimen.floatingWindowHeight);

        FittingFrameLayout wrapper = new FittingFrameLayout(context);
        wrapper.setWidth(widgetWidth);
        wrapper.setHeight(widgetHeight);
        wrapper.addView(view);
        wrapper.setBackgroundResource(R.drawable.view_controller_dialog_background);

        // After this, getView and dismiss work with the wrapper rather than the controller's view.
        _view = wrapper;
        return wrapper;

    }

    protected boolean shouldDismissForEvent(Event event) {
        // By default every event except TrackActionEvent closes the dialog; subclasses can narrow
        // or widen this.
        return !(event instanceof TrackActionEvent);
    }

    protected View getView() {
        return _view;
    }
}
