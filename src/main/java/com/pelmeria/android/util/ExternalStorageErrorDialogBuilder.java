package com.pelmeria.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.ifxshop.R;

/**
 * Builds the alert shown when the app's data storage is not ready: it tells the user to check the
 * storage location and closes the activity on OK, since the activity cannot work without its data.
 */
public class ExternalStorageErrorDialogBuilder extends AlertDialog.Builder {

    /**
     * @param context the application context (unused beyond building the texts)
     * @param activity the activity the alert is shown over and closes
     */
    public ExternalStorageErrorDialogBuilder(Context context, final Activity activity) {
        // Built on the activity, since an alert needs an activity window; context only supplies
        // the texts.
        super(activity);
        setTitle(context.getString(R.string.error));
        setMessage(context.getString(R.string.fatal_data_error_with_storage_message));
        // Back and outside taps cannot dismiss it, so the only way out finishes the activity.
        setCancelable(false);
        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismissed first so no dialog window is left over the finishing activity.
                activity.finish();
            }
        });
    }
}
