/*
 * Builds Google Pay API version 2 JSON for one GooglePayConfig. baseRequest gives the version
 * header, cardPaymentMethod the CARD method with the configured networks and gateway tokenization,
 * and buildPaymentRequest joins both with the payment's total and currency. createClient makes a
 * PaymentsClient for an activity in the test or production environment.
 */
package ch.datatrans.payment;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Builds the Google Pay requests (API version 2) for a GooglePayConfig: the card payment method
 * with the accepted networks, tokenized for the Datatrans gateway.
 */
final class PaymentRequestFactory {
    private final GooglePayConfig config;

    PaymentRequestFactory(GooglePayConfig config) {
        this.config = config;
    }

    JSONObject baseRequest() throws JSONException {
        return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
    }

    /**
     * Each configured network goes through networkName, so a type outside its five cases, such as
     * DINERS or MAESTRO, makes this throw IllegalArgumentException.
     */
    JSONObject cardPaymentMethod() throws JSONException {
        JSONArray networks = new JSONArray();
        for (PaymentMethodType type : config.getSupportedNetworks()) {
            networks.put(networkName(type));
        }
        // Both card authentication methods are allowed, plain card number and 3-D Secure
        // cryptogram.
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", networks);
        // merchantName is used as gatewayMerchantId and also, in buildPaymentRequest, as the name
        // shown in merchantInfo.
        JSONObject tokenization = new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject().put("gateway", "datatrans").put("gatewayMerchantId", config.getMerchantName()));
        return new JSONObject().put("type", "CARD").put("parameters", parameters).put("tokenizationSpecification", tokenization);
    }

    JSONObject buildPaymentRequest(Payment payment) throws JSONException {
        // The amount is in the smallest currency unit and is divided by 100 with two decimals;
        // Locale.US keeps the separator a dot, so 1250 becomes "12.50".
        JSONObject transactionInfo = new JSONObject()
                .put("totalPriceStatus", "FINAL")
                .put("totalPrice", String.format(Locale.US, "%.2f", payment.getAmount() / 100.0))
                .put("currencyCode", payment.getCurrency());
        // baseRequest builds a new object on every call, so adding fields here changes no other
        // request.
        return baseRequest()
                .put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod()))
                .put("transactionInfo", transactionInfo)
                .put("merchantInfo", new JSONObject().put("merchantName", config.getMerchantName()));
    }

    PaymentsClient createClient(Activity activity, boolean testMode) {
        // testMode picks ENVIRONMENT_TEST; otherwise ENVIRONMENT_PRODUCTION is used.
        Wallet.WalletOptions options = new Wallet.WalletOptions.Builder()
                .setEnvironment(testMode ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION)
                .build();
        return Wallet.getPaymentsClient(activity, options);
    }

    /**
     * Maps the five supported types to Google Pay network names; every other type throws.
     */
    private static String networkName(PaymentMethodType type) {
        switch (type) {
            case VISA:
                return "VISA";
            case MASTERCARD:
                return "MASTERCARD";
            case AMEX:
                return "AMEX";
            case DISCOVER:
                return "DISCOVER";
            case JCB:
                return "JCB";
            default:
                throw new IllegalArgumentException("Not a Google Pay card network: " + type);
        }
    }
}
