/*
 * Asks Google Pay whether the device can pay with the configured card method and reports the
 * answer as a boolean to a listener. isGooglePayAvailable builds an IsReadyToPay JSON request from
 * PaymentRequestFactory's base request plus one card payment method. It sends the request through
 * a client created for the given activity and test flag, then registers an AvailabilityCallback. A
 * JSON error or a null request reports false at once; otherwise the answer comes later through
 * deliverResult and handleResult, where an ApiException also yields false.
 */
package ch.datatrans.payment;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayAvailabilityChecker {

    private static final String[] STRINGS;
    private final PaymentRequestFactory paymentRequestFactory;
    private final Activity activity;
    private final boolean test;

    // Decodes the obfuscated string constants.
    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int keyIndex = i % 5;
                chars[i] = (char) (chars[i] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 45 : 92 : 34 : 120 : 49));
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * getResult(ApiException.class) rethrows a failed task's ApiException as a checked exception,
     * so its status code can be logged before false is reported.
     */
    private void handleResult(Task<Boolean> task, GooglePayAvailabilityListener listener) {
        try {
            listener.onGooglePayAvailable(task.getResult(ApiException.class));
        } catch (ApiException e) {
            DebugLog.error(STRINGS[1] + e.getStatusCode() + "");
            listener.onGooglePayAvailable(false);
        }
    }

    public GooglePayAvailabilityChecker(GooglePayConfig googlePayConfig, Activity activity, boolean test) {
        paymentRequestFactory = new PaymentRequestFactory(googlePayConfig);
        this.activity = activity;
        this.test = test;
    }

    /**
     * Static entry point that forwards a completed task to the given checker's handleResult.
     */
    static void deliverResult(GooglePayAvailabilityChecker checker, Task task, GooglePayAvailabilityListener listener) {
        checker.handleResult(task, listener);
    }

    public void isGooglePayAvailable(GooglePayAvailabilityListener listener) {
        try {
            IsReadyToPayRequest readyToPayRequest = IsReadyToPayRequest.fromJson(buildReadyToPayRequest().toString());
            if (readyToPayRequest == null) {
                listener.onGooglePayAvailable(false);
                return;
            }
            paymentRequestFactory.createClient(activity, test).isReadyToPay(readyToPayRequest)
                    .addOnCompleteListener(new AvailabilityCallback(this, listener));
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onGooglePayAvailable(false);
        }
    }

    /**
     * Adds to the base request a JSON array holding exactly one entry, the card payment method,
     * under the key STRINGS[0].
     */
    private JSONObject buildReadyToPayRequest() throws JSONException {
        JSONObject isReadyToPayRequest = paymentRequestFactory.baseRequest();
        isReadyToPayRequest.put(STRINGS[0], new JSONArray().put(paymentRequestFactory.cardPaymentMethod()));
        return isReadyToPayRequest;
    }
}
