package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stands in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which the registry here does not serve, with the
 * members the payment SDK calls. Billing stand-in: Google Pay is never available here; isReadyToPay answers false and
 * loadPaymentData fails (CommonStatusCodes.CANCELED), so no payment data is ever handed out.
 */
public final class PaymentData {
    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /**
     * The payment data a result intent carries; null, since the stand-in never pays.
     */
    public static PaymentData getFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_PAYMENT_DATA)) {
            return null;
        }
        return new PaymentData(data.getStringExtra(EXTRA_PAYMENT_DATA));
    }

    public String toJson() {
        return json;
    }
}
