package com.google.android.gms.wallet;

/**
 * Stands in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which the registry here does not serve, with the
 * members the payment SDK calls. Billing stand-in: Google Pay is never available here; isReadyToPay answers false and
 * loadPaymentData fails (CommonStatusCodes.CANCELED), so no payment data is ever handed out.
 */
public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
