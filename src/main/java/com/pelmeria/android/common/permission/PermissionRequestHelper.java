package com.pelmeria.android.common.permission;

import android.util.SparseArray;

/**
 * Keeps the listener registered for each request code and hands it the one answer that comes back
 * for it; an answer for an unregistered code is dropped.
 */
public class PermissionRequestHelper {

    private final SparseArray<PermissionRequestListener> _listeners = new SparseArray<PermissionRequestListener>();

    public void register(int requestCode, PermissionRequestListener listener) {
        // Registering a code a second time replaces the earlier listener, which then never hears
        // back.
        _listeners.put(requestCode, listener);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestListener listener = _listeners.get(requestCode);
        if (listener != null) {
            // Removed before the call, so each registration gets only one answer. A listener that
            // registers the same code again inside its callback keeps the new entry.
            _listeners.remove(requestCode);
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
