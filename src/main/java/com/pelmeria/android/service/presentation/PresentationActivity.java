/*
 * Hosts a single modal ViewController that PresentationService hands over. onCreate registers with
 * the service using the launch intent, and the service replies by calling init or dismiss. init
 * routes the controller's events to this activity and shows its view, which is wrapped in a
 * floating container on tablets. Back presses not consumed by the controller, and CloseEvent, run
 * the cancel action before closing. The activity lifecycle is forwarded to the controller as
 * appear, disappear and destroy.
 */
package com.pelmeria.android.service.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

public class PresentationActivity extends ActivityBase implements Presenter, EventHandler {
    private ViewController _viewController;
    private Runnable _cancelAction;

    @Override
    public void onBackPressed() {
        // The controller gets the first chance to consume Back. The cancel action runs and the
        // activity closes only when the controller is absent or declines.
        if (_viewController == null || !_viewController.onBackPressed()) {
            if (_cancelAction != null) {
                _cancelAction.run();
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof CloseEvent) {
            if (_cancelAction != null) {
                _cancelAction.run();
            }
            // Closing goes through the activity's own back handling, so the controller does not
            // see a back press for a CloseEvent.
            super.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        // The isFinishing check stops a second dismiss from deregistering and finishing again.
        if (!isFinishing()) {
            PresentationService.deregister(this, this.getIntent());
            finish();
        }
    }

    @Override
    public void setContentView(View contentView) {
        // On tablets the content is placed inside the anchor view of floating_container rather
        // than filling the window.
        if (getApp().isTablet()) {
            View wrapper = LayoutInflater.from(this).inflate(R.layout.floating_container, null);
            ViewGroup anchor = wrapper.findViewById(R.id.anchor);
            anchor.addView(contentView);
            contentView = wrapper;
        }

        super.setContentView(contentView);
    }

    @Override
    public void init(ViewController viewController, Runnable cancelAction) {
        _viewController = viewController;
        _viewController.setEventHandler(this);
        _cancelAction = cancelAction;

        // The built view goes through the tablet-aware setContentView above.
        setContentView(_viewController.create(App.getInstance(), this, this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An interrupted start never registers, so no controller is attached and the lifecycle
        // methods skip their controller calls.
        if (isStartInterrupted()) {
            return;
        }

        overridePendingTransition(R.anim.app_start_modal_push_up, R.anim.app_start_modal_remain);
        // Registering calls init or dismiss on this activity synchronously.
        PresentationService.register(this, this.getIntent());
    }

    @Override
    protected void onStart() {
        if (_viewController != null) {
            _viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (_viewController != null) {
            _viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This also runs after dismiss has already deregistered. A second removal finds no
        // matching entries.
        PresentationService.deregister(this, this.getIntent());
        cleanup();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-down exit animation is applied after finishing, which mirrors the enter
        // animation in onCreate.
        overridePendingTransition(R.anim.app_start_modal_remain, R.anim.app_start_modal_push_down);
    }

    private void cleanup() {
        if (_viewController != null) {
            _viewController.onDestroy();
        }
        _viewController = null;
        _cancelAction = null;
    }
}
