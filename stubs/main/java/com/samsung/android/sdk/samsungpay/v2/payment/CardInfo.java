package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

/**
 * Stands in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), which no registry serves, with the members the payment SDK calls.
 * Billing stand-in: Samsung Pay is never available here; status requests answer SPAY_NOT_SUPPORTED, card and payment
 * requests fail with ERROR_NOT_SUPPORTED. Answers are posted to the main looper, as the real SDK calls back there.
 */
public class CardInfo {
    private final SpaySdk.Brand brand;

    public CardInfo(SpaySdk.Brand brand) {
        this.brand = brand;
    }

    public SpaySdk.Brand getBrand() {
        return brand;
    }
}
