package com.samsung.android.sdk.samsungpay.v2;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), which no registry serves, with the members the payment SDK calls.
 * Billing stand-in: Samsung Pay is never available here; status requests answer SPAY_NOT_SUPPORTED, card and payment
 * requests fail with ERROR_NOT_SUPPORTED. Answers are posted to the main looper, as the real SDK calls back there.
 */
public abstract class SpaySdk {

    /** Samsung Pay status: not supported on this device. */
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    /** Error code of every request of the stand-in. */
    public static final int ERROR_NOT_SUPPORTED = -104;

    public enum ServiceType {
        INAPP_PAYMENT,
        APP2APP
    }

    public enum Brand {
        VISA,
        MASTERCARD,
        AMERICANEXPRESS,
        DISCOVER
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
