/*
 * Runnable that sends PaymentManager's request data for one transaction and routes the answer. run
 * shows progress, sends the data through the owner's API client, wraps the JSON in
 * JsonPaymentResult and applies the options. It then hands the result to handleSuccess or
 * handleFailure. A JSON error becomes a TechnicalException with a fixed prefix, while any other
 * exception is passed on unchanged. Both kinds of error are reported with a null transaction id.
 */
package ch.datatrans.payment;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentRequestTask implements Runnable {
    
    private static final String MESSAGE = decode("");
    
    final PaymentManager owner;
    
    final String transactionId;
    
    final PaymentOptions options;
    
    PaymentRequestTask(final PaymentManager owner, final String transactionId, final PaymentOptions options) {
        super();
        this.owner = owner;
        this.transactionId = transactionId;
        this.options = options;
    }
    
    @Override
    public void run() {
        try {
            // Progress is shown before the send, so it is visible during the network call.
            PaymentManager.getProgress(this.owner).show();
            final JSONObject result = PaymentManager.getApiClient(this.owner).send(this.transactionId, PaymentManager.getRequestData(this.owner).toString());
            final JsonPaymentResult jsonResult = new JsonPaymentResult(result);
            // Options are applied before the success test, so whichever handler runs receives the
            // result after applyOptions.
            jsonResult.applyOptions(this.options);
            if (jsonResult.isSuccessful()) {
                PaymentManager.handleSuccess(this.owner, jsonResult);
            } else {
                PaymentManager.handleFailure(this.owner, jsonResult);
            }
        } catch (final JSONException e) {
            PaymentManager.getResultCallback(this.owner).notifyError(new TechnicalException(MESSAGE + e.getMessage()), null);
        } catch (final Exception e) {
            PaymentManager.getResultCallback(this.owner).notifyError(e, null);
        }
    }
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // For example, index 2 gives mask 23, and index 7 also maps to 2.
            switch (index % 5) {
            case 0:
                mask = 89;
                break;
            case 1:
                mask = 36;
                break;
            case 2:
                mask = 23;
                break;
            case 3:
                mask = 21;
                break;
            default:
                mask = 74;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
