package com.pelmeria.android.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.externalcall.UrlCommandHandler;
import com.pelmeria.android.component.externalcall.notification.RemotePushNotificationHandler;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

import java.io.Serializable;

/**
 * The shop's main screen, started when the app start has finished: hosts the root view
 * controller and passes the activity's lifecycle, back key and options menu on to it. A regular
 * push notification the screen was opened with ("notificationExtra") is shown over it, and a link
 * the launcher activity deferred (it has no screen to open it in) is opened here.
 */
@Product(path = "commerce", productId = MainActivity.class)
@ProductId
public class MainActivity extends ActivityBase {

    public static final String NOTIFICATION_EXTRA = "notificationExtra";

    private RootViewController _rootViewController;
    private RemotePushNotificationHandler _notificationHandler;
    private UrlCommandHandler _urlCommandHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class has already finished this activity and restarted the app.
        if (isStartInterrupted()) {
            return;
        }

        _rootViewController = Factory.instance.create(RootViewController.class, this);
        // The intent is handed to the controller before its view is created.
        _rootViewController.setIntent(getIntent());
        setContentView(_rootViewController.create(getApp(), this, this));

        _notificationHandler = Factory.instance.create(RemotePushNotificationHandler.class, this);
        _notificationHandler.setContext(this);
        // Notification events are handled by the root controller.
        _notificationHandler.setEventHandler(_rootViewController);

        // This must come after the notification handler is set up, because it is used here.
        handleNotificationExtra(getIntent());

        _urlCommandHandler = Factory.instance.create(UrlCommandHandler.class, this);
        _urlCommandHandler.setContext(this);
        _urlCommandHandler.setEventHandler(_rootViewController);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is null when onCreate returned early. A pending deferred link is opened on
        // the first resume after it was deferred.
        if (_urlCommandHandler != null && _urlCommandHandler.hasDeferredUrlCommand()) {
            _urlCommandHandler.handleDeferredUrlCommand();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so later getIntent() calls see it.
        setIntent(intent);
        // Both controller and handlers are null when the start was interrupted.
        if (_rootViewController != null) {
            handleNotificationExtra(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (_rootViewController != null) {
            _rootViewController.onAppear(ViewControllerTransition.ACTIVITY_START);
        }
    }

    @Override
    protected void onStop() {
        // The controller is told before the base class stops, mirroring onStart, which tells it
        // after.
        if (_rootViewController != null) {
            _rootViewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The root controller is destroyed before the activity.
        if (_rootViewController != null) {
            _rootViewController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The root controller consumes the back key while it can go back itself.
        if (_rootViewController == null || !_rootViewController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is shown if either the base class or the root controller wants it.
        boolean show = super.onPrepareOptionsMenu(menu);
        if (_rootViewController != null) {
            show |= _rootViewController.onPrepareOptionsMenu(menu);
        }
        return show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The root controller gets the first chance at the item.
        if (_rootViewController != null && _rootViewController.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null when the start was interrupted.
     */
    public RootViewController getRootViewController() {
        return _rootViewController;
    }

    /**
     * Shows a regular notification carried by the intent once; the extra is removed so a
     * re-created screen doesn't show it again.
     */
    private void handleNotificationExtra(Intent intent) {
        if (intent == null) {
            return;
        }
        // Yields null without the extra, which fails the instanceof check below.
        Serializable extra = intent.getSerializableExtra(NOTIFICATION_EXTRA);
        if (extra instanceof RegularNotification) {
            // The extra is removed before the notification is handled.
            intent.removeExtra(NOTIFICATION_EXTRA);
            _notificationHandler.handleRemoteNotication((RegularNotification) extra);
        }
    }
}
