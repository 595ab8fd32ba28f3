package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

/**
 * Stands in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), which no registry serves, with the members the payment SDK calls.
 * Billing stand-in: Samsung Pay is never available here; status requests answer SPAY_NOT_SUPPORTED, card and payment
 * requests fail with ERROR_NOT_SUPPORTED. Answers are posted to the main looper, as the real SDK calls back there.
 */
public class PartnerInfo {
    private final String serviceId;
    private final Bundle data;

    public PartnerInfo(String serviceId, Bundle data) {
        this.serviceId = serviceId;
        this.data = data;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Bundle getData() {
        return data;
    }
}
