package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * Stands in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which the registry here does not serve, with the
 * members the payment SDK calls. Billing stand-in: Google Pay is never available here; isReadyToPay answers false and
 * loadPaymentData fails (CommonStatusCodes.CANCELED), so no payment data is ever handed out.
 */
public final class AutoResolveHelper {
    /** Result code of a failed task, with its status in the intent. */
    public static final int RESULT_ERROR = 1;

    static final String EXTRA_STATUS_CODE = "com.google.android.gms.wallet.StatusCode";

    private AutoResolveHelper() {
    }

    /**
     * Hands the task's outcome to the activity's onActivityResult once it completes: a failure as
     * RESULT_ERROR with its status code.
     */
    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        // Even a successful task is delivered as RESULT_ERROR here, whereas Google Pay delivers
        // success as RESULT_OK with the result in the intent.
        task.addOnCompleteListener(completed -> {
            Intent data = new Intent();
            int statusCode = CommonStatusCodes.INTERNAL_ERROR;
            Exception exception = completed.getException();
            if (exception instanceof ApiException) {
                statusCode = ((ApiException) exception).getStatusCode();
            }
            data.putExtra(EXTRA_STATUS_CODE, statusCode);
            dispatchResult(activity, requestCode, RESULT_ERROR, data);
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) {
            return null;
        }
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.INTERNAL_ERROR));
    }

    private static void dispatchResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            java.lang.reflect.Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not deliver the Google Pay result", e);
        }
    }
}
