package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

/**
 * Stands in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), which no registry serves, with the members the payment SDK calls.
 * Billing stand-in: Samsung Pay is never available here; status requests answer SPAY_NOT_SUPPORTED, card and payment
 * requests fail with ERROR_NOT_SUPPORTED. Answers are posted to the main looper, as the real SDK calls back there.
 */
public class SamsungPay extends SpaySdk {
    private final Context context;
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /**
     * Always SPAY_NOT_SUPPORTED: there is no Samsung Pay here.
     */
    public void getSamsungPayStatus(final StatusListener listener) {
        post(() -> listener.onSuccess(SPAY_NOT_SUPPORTED, new Bundle()));
    }
}
