/*
 * Tracks which activities exist and are started by counting the platform's activity lifecycle
 * callbacks, and turns those callbacks into app-wide events. Created activities are kept in a list
 * so that actions waiting for the first activity can run once one appears. Started activities are
 * kept in a separate list so the most recently started one can be returned as the topmost. When a
 * start or stop changes what App.isInBackground() reports, a foreground or background message is
 * posted to the registered App.LifecycleListener observers.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.core.util.Consumer;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.utils.collections.Listeners;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesTracker implements Application.ActivityLifecycleCallbacks {
    private static final int MESSAGE_APP_FOREGROUND = 0;
    private static final int MESSAGE_APP_BACKGROUND = 1;

    /**
     * Holds activities in start order, from onActivityStarted until onActivityStopped; the last
     * entry is what getTopmostActivity returns.
     */
    private final List<Activity> _activeActivities = new ArrayList<>();
    private final List<Activity> _createdActivities = new ArrayList<>();
    private int _createdActivitiesCount = 0;
    private int _startedActivitiesCount = 0;
    private int _resumedActivitiesCount = 0;

    /**
     * Actions queued while no activity is created; they run once and are cleared when the created
     * count reaches 1.
     */
    private final Listeners<Consumer<Activity>> _onFirstActivityReadyActions = new Listeners<>();

    private final App _app;
    private final Observable<App.LifecycleListener> _lifecycleListeners;

    public ActivitiesTracker(App app) {
        _app = app;
        // The Observable calls this for each observer with the posted message:
        // MESSAGE_APP_BACKGROUND selects the background callback, and any other value selects the
        // foreground one.
        _lifecycleListeners = new Observable<>((listener, what, arg) -> {
            if (what == MESSAGE_APP_BACKGROUND) {
                logDebug("ActivitiesTracker.Application entering background " + listener.getClass().getName());
                listener.onApplicationEnteredBackground(_app);
            } else {
                logDebug("ActivitiesTracker.Application entering foreground " + listener.getClass().getName());
                listener.onApplicationEnteredForeground(_app);
            }
        });
    }

    // If _createdActivitiesCount = 0 - add listener to call when first activity is ready
    // If _createdActivitiesCount >= 1 - call listener immediately with the latest created activity
    // NB! Action may be removed from the listeners set immediately before the first activity being called.
    protected void addOnFirstActivityReadyAction(Consumer<Activity> action) {
        // With an activity already created, the action is not queued but runs at once with the
        // newest created activity, so it never waits for another creation.
        if (_createdActivitiesCount == 0) {
            _onFirstActivityReadyActions.add(action);
        } else {
            action.accept(_createdActivities.get(_createdActivities.size() - 1));
        }
    }
    protected void removeOnFirstActivityReadyAction(Consumer<Activity> action) {
        _onFirstActivityReadyActions.remove(action);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        logDebug("ActivitiesTracker.onActivityCreated "
                + activity.getClass().getSimpleName() + ""
                + _createdActivitiesCount + "" + _startedActivitiesCount
                + "" + _resumedActivitiesCount);
        _createdActivities.add(activity);
        _createdActivitiesCount++;
        // Only the transition from 0 to 1 runs the queue, e.g. the first activity after startup,
        // or a new one after every activity was destroyed; later creations leave queued actions
        // alone.
        if (_createdActivitiesCount == 1) {
            _onFirstActivityReadyActions.notify(action -> action.accept(activity));
            // Clearing after notifying makes each queued action run once; actions added later go
            // through addOnFirstActivityReadyAction again.
            _onFirstActivityReadyActions.clear();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Nothing to do
    }

    @Override
    synchronized public void onActivityStarted(Activity activity) {
        logDebug("ActivitiesTracker.onActivityStarted "
                + activity.getClass().getSimpleName() + ""
                + _createdActivitiesCount + "" + _startedActivitiesCount
                + "" + _resumedActivitiesCount);
        _activeActivities.add(activity);

        // The background state is read before the started count is incremented, so a foreground
        // message is posted only if the app reported background just before this start.
        boolean entersForeground = _app.isInBackground();
        _startedActivitiesCount++;
        if (entersForeground) {
            _lifecycleListeners.postNotifyObservers(MESSAGE_APP_FOREGROUND);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logDebug("ActivitiesTracker.onActivityResumed "
                + activity.getClass().getSimpleName() + ""
                + _createdActivitiesCount + "" + _startedActivitiesCount
                + "" + _resumedActivitiesCount);
        _resumedActivitiesCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logDebug("ActivitiesTracker.onActivityPaused "
                + activity.getClass().getSimpleName() + ""
                + _createdActivitiesCount + "" + _startedActivitiesCount
                + "" + _resumedActivitiesCount);
        _resumedActivitiesCount--;
    }

    @Override
    synchronized public void onActivityStopped(Activity activity) {
        logDebug("ActivitiesTracker.onActivityStopped "
                + activity.getClass().getSimpleName() + ""
                + _createdActivitiesCount + "" + _startedActivitiesCount
                + "" + _resumedActivitiesCount);
        _activeActivities.remove(activity);

        _startedActivitiesCount--;
        // Checked after the started count is decremented, so the stop that leaves the app in
        // background is the one that posts the background message.
        if (_app.isInBackground()) {
            _lifecycleListeners.postNotifyObservers(MESSAGE_APP_BACKGROUND);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logDebug("ActivitiesTracker.onActivityDestroyed "
                + activity.getClass().getSimpleName() + ""
                + _createdActivitiesCount + "" + _startedActivitiesCount
                + "" + _resumedActivitiesCount);
        // Removing the activity keeps the last list entry the newest live activity, which
        // addOnFirstActivityReadyAction hands to late actions.
        _createdActivities.remove(activity);
        _createdActivitiesCount--;
    }

    synchronized public void addLifecycleListener(App.LifecycleListener listener) {
        _lifecycleListeners.addObserver(listener);
    }

    synchronized public void removeLifecycleListener(App.LifecycleListener listener) {
        _lifecycleListeners.removeObserver(listener);
    }

    public Activity getTopmostActivity() {
        synchronized (_activeActivities) {
            // Returns null when no activity is between start and stop; otherwise the most recently
            // started one that has not yet been stopped.
            return _activeActivities.isEmpty() ? null : _activeActivities.get(_activeActivities.size() - 1);
        }
    }

    public int getCreatedActivitiesCount() {
        return _createdActivitiesCount;
    }

    public int getStartedActivitiesCount() {
        return _startedActivitiesCount;
    }

    public int getResumedActivitiesCount() {
        return _resumedActivitiesCount;
    }

    private void logDebug(String message) {
        // Messages are logged only when IfxAssert reports a debug build, so release builds skip
        // these calls to Log.
        if (IfxAssert.isDebug()) {
            Log.d("", message);
        }
    }

}
