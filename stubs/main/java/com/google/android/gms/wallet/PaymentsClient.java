package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stands in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which the registry here does not serve, with the
 * members the payment SDK calls. Billing stand-in: Google Pay is never available here; isReadyToPay answers false and
 * loadPaymentData fails (CommonStatusCodes.CANCELED), so no payment data is ever handed out.
 */
public class PaymentsClient {
    private final Activity activity;
    private final Wallet.WalletOptions options;

    PaymentsClient(Activity activity, Wallet.WalletOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * Google Pay is not available.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // The request is ignored here, whereas Google Pay asks Play services.
        return Tasks.forResult(false);
    }

    /**
     * Fails: nothing is paid.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
    }
}
