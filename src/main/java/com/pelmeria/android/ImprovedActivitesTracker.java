/*
 * Counts started activities across the app's activity lifecycle callbacks and turns each change of
 * that count between zero and one into a foreground or background event for an optional listener.
 * A stop caused by a configuration change stores that flag, so that stop reports no background
 * event and the recreated activity's start reports no foreground event. The listener can be passed
 * to the constructor or set later, and calls are skipped while it is null.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Enhanced activity life-cycle implementation that can report events when application
 * enters foreground or background. Designed to be set as an activity life cycle listener on the
 * application.
 */
public class ImprovedActivitesTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Called by the tracker only when the started-activity count crosses between zero and one and
     * the last stopped activity was not changing configurations.
     */
    public interface AppForegroundBackgroundListener {
        void onApplicationEnteredForeground();
        void onApplicationEnteredBackground();
    }



    private int _createdActivitiesCount = 0;
    private int _startedActivitiesCount = 0;
    private int _resumedActivitiesCount = 0;
    private AppForegroundBackgroundListener _appForegroundBackgroundListener;
    /**
     * Written only in onActivityStopped from the activity being stopped, so it keeps its value
     * until the next stop and also governs the start that follows.
     */
    private boolean _isActivityChangingConfigurations;

    public ImprovedActivitesTracker() {
    }

    public ImprovedActivitesTracker(AppForegroundBackgroundListener
            appForegroundBackgroundListener) {
        _appForegroundBackgroundListener = appForegroundBackgroundListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++_createdActivitiesCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++_startedActivitiesCount;

        // Example: during a rotation A stops, the count goes 1 to 0 with the flag true, so no
        // background event; the recreated A starts, the count goes 0 to 1 with the flag still
        // true, so no foreground event.
        if (_startedActivitiesCount == 1 && !_isActivityChangingConfigurations) {
            // application entered foreground

            if (_appForegroundBackgroundListener != null) {
                _appForegroundBackgroundListener.onApplicationEnteredForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++_resumedActivitiesCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++_resumedActivitiesCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Read before the count check below so this same stop is judged by it.
        _isActivityChangingConfigurations = activity.isChangingConfigurations();
        --_startedActivitiesCount;

        if (_startedActivitiesCount == 0 && !_isActivityChangingConfigurations) {
            // application entered background

            if (_appForegroundBackgroundListener != null) {
                _appForegroundBackgroundListener.onApplicationEnteredBackground();
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ++_createdActivitiesCount;
    }

    public void setAppForegroundBackgroundListener(AppForegroundBackgroundListener
            appForegroundBackgroundListener) {
        _appForegroundBackgroundListener = appForegroundBackgroundListener;
    }
}
