/*
 * Base activity that applies the app locale, routes permission and activity results to per-request
 * listeners, and passes lifecycle events to registered LifecycleListener objects. In onCreate it
 * checks whether app start has run; if it has not and this is not a start activity, it finishes
 * the task, relaunches the launch intent and returns before creating its helpers. onDestroy guards
 * its listener and view-server calls with that same flag. Listeners are held as weak keys and
 * copied before each dispatch so they may register or unregister during a callback.
 */
package com.pelmeria.android.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.debug.hv.ViewServer;
import com.pelmeria.android.App;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.app.ActivityStarterHelper;
import com.pelmeria.android.common.dialog.ProgressDialogService;
import com.pelmeria.android.common.permission.PermissionRequestHelper;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.common.permission.PermissionRequester;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.localization.Localization;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ActivityBase
        extends AppCompatActivity
        implements ActivityStarter, PermissionRequester {
    private ActivityStarterHelper _activityStarterHelper;
    private PermissionRequestHelper _permissionRequestHelper;
    /**
     * Keys are held weakly and values are always null, so a listener that nothing else references
     * can disappear; callers must keep their own reference.
     */
    private Map<LifecycleListener, Object> _lifecycleListeners;
    private ProgressDialogService _progressDialogService;
    /**
     * Set at the start of onDestroy so showDialog refuses from then on.
     */
    private boolean _destroyed;

    /**
     * True when onCreate relaunched the app instead of continuing.
     */
    private boolean _startInterrupted;

    public boolean isStartInterrupted() {
        return _startInterrupted;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Localization.applyLocale(this);
        // Iterates a copy so listeners can add or remove themselves during dispatch without a
        // ConcurrentModificationException.
        Set<LifecycleListener> set = new HashSet<LifecycleListener>(_lifecycleListeners.keySet());
        for (LifecycleListener listener : set) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        _permissionRequestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionRequestListener listener) {
        // Registered before the request so the result can be matched to the listener by request
        // code.
        _permissionRequestHelper.register(requestCode, listener);

        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        // Registered before the start so the result can be matched by request code.
        _activityStarterHelper.register(requestCode, listener);

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the app locale before the activity attaches it.
        base = Localization.applyLocale(base);

        super.attachBaseContext(base);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the helper, which matches them to listeners by request code.
        _activityStarterHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, since it finishes the activity and starts another.
        checkNeedsStartInterruption();

        // Returning here leaves the helpers and the listener map unset.
        if (isStartInterrupted()) {
            return;
        }

        _activityStarterHelper = new ActivityStarterHelper();
        _permissionRequestHelper = new PermissionRequestHelper();
        _lifecycleListeners = new WeakHashMap<LifecycleListener, Object>();
        _progressDialogService = new ProgressDialogService(this);

        ViewServer.get().addWindow(this);

    }

    private void checkNeedsStartInterruption() {
        // Continues when this class name ends with "StartActivity" or the "AppStart" service
        // reports started; otherwise the task is finished and the launch intent restarts the app.
        if (getClass().getName().endsWith("StartActivity") || CoreService.isStarted("AppStart")) {
            // Continue as usual
            return;
        }
        _startInterrupted = true;

        finishAndRemoveTask();

        // start launching activity
        startActivity(getPackageManager().getLaunchIntentForPackage(this.getPackageName()));

    }

    @Override
    protected void onDestroy() {
        // Set first so a showDialog call made by a listener's onDestroy is refused.
        _destroyed = true;
        if (!isStartInterrupted()) {
            Set<LifecycleListener> set = new HashSet<LifecycleListener>(_lifecycleListeners.keySet());
            for (LifecycleListener listener : set) {
                listener.onDestroy();
            }
        }
        super.onDestroy();
        // The window is removed only when onCreate added it.
        if (!isStartInterrupted()) {
            ViewServer.get().removeWindow(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewServer.get().setFocusedWindow(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Set<LifecycleListener> set = new HashSet<LifecycleListener>(_lifecycleListeners.keySet());
        for (LifecycleListener listener : set) {
            listener.onAppear();
        }
    }

    @Override
    protected void onStop() {
        // Listeners hear onDisappear before super.onStop runs.
        Set<LifecycleListener> set = new HashSet<LifecycleListener>(_lifecycleListeners.keySet());
        for (LifecycleListener listener: set) {
            listener.onDisappear();
        }
        super.onStop();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Up to API 25, copy the base context's locale into the override configuration
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                && overrideConfiguration != null
                )
        {
            Configuration currentConfig = getBaseContext().getResources().getConfiguration();
            // API 24 and up carries a locale list; older versions carry a single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                overrideConfiguration.setLocales(currentConfig.getLocales());
            }
            else {
                overrideConfiguration.setLocale(currentConfig.locale);
            }
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void addLifecycleListener(LifecycleListener listener) {
        // Only the key matters; adding the same listener again changes nothing.
        _lifecycleListeners.put(listener, null);
    }

    public App getApp(){
        // On API 24 and 25 use the stored App instance instead of getApplication()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1)
        {
            return App.getInstance();
        }
        return (App)(getApplication());
    }

    public ProgressDialogService getProgressDialogService() {
        return _progressDialogService;
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        _lifecycleListeners.remove(listener);
    }

    public void showDialog(Dialog dialog) {
        // isFinishing covers a finish() already requested and _destroyed covers any time after
        // onDestroy; in both cases the dialog is skipped with a warning.
        if (isFinishing() || _destroyed) {
            Log.w("IFXShop", "Cannot show dialog, activity is finishing or already destroyed");
            return;
        }
        dialog.setOwnerActivity(this);
        dialog.show();
    }


}
