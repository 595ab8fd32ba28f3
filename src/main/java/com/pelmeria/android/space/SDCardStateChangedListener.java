package com.pelmeria.android.space;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.pelmeria.ifxshop.R;

/**
 * Watches the external storage that holds the app's data while an activity that writes to it
 * (e.g. the checkout) is open: when the storage is removed or unmounted, the user is told that the
 * data cannot be read and the activity is closed.
 */
public class SDCardStateChangedListener extends BroadcastReceiver {

    private final Activity _activity;
    private boolean _registered;

    public SDCardStateChangedListener(Activity activity) {
        _activity = activity;
    }

    public void register() {
        // The flag makes a second call a no-op, and unregister checks the same flag.
        if (_registered) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        // Media broadcasts carry a file: URI of the mount point, and a filter without this scheme
        // matches none of them.
        filter.addDataScheme("file");
        _activity.registerReceiver(this, filter);
        _registered = true;
    }

    public void unregister() {
        if (!_registered) return;
        // A receiver the system has already dropped only logs here; the flag is cleared either
        // way, so register works again.
        try {
            _activity.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            Log.w("IFXShop", "SD card listener was not registered", e);
        }
        _registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("IFXShop", "External storage state changed: " + intent.getAction());
        // A dialog cannot be shown on a finishing activity, so the broadcast is only logged then.
        if (_activity.isFinishing()) return;
        // Not cancelable, so OK is the only way out, and OK finishes the activity.
        new AlertDialog.Builder(_activity)
                .setTitle(R.string.error)
                .setMessage(R.string.fatal_data_error_with_storage_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> _activity.finish())
                .show();
    }
}
