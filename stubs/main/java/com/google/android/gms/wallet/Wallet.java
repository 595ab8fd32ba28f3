package com.google.android.gms.wallet;

import android.app.Activity;

/**
 * Stands in for Google Pay (com.google.android.gms.wallet, play-services-wallet), which the registry here does not serve, with the
 * members the payment SDK calls. Billing stand-in: Google Pay is never available here; isReadyToPay answers false and
 * loadPaymentData fails (CommonStatusCodes.CANCELED), so no payment data is ever handed out.
 */
public final class Wallet {

    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }

    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(activity, options);
    }
}
