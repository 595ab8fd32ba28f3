package com.pelmeria.android.common.app;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Keeps the listener registered for each request code and hands it the one result that comes back
 * for it; a result for an unregistered code is dropped.
 */
public class ActivityStarterHelper {

    private final SparseArray<ActivityResultListener> _listeners = new SparseArray<ActivityResultListener>();

    public void register(int requestCode, ActivityResultListener listener) {
        // Registering a code already in use replaces its listener; the old one never gets a
        // result.
        _listeners.put(requestCode, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultListener listener = _listeners.get(requestCode);
        if (listener != null) {
            // Removed before the call, so the listener may register the same code again.
            _listeners.remove(requestCode);
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
