package ch.melrivel.payment.sdk;

/**
 * Receives the outcome of a MELRIVEL payment or registration.
 */
public interface ResultHandler {
    /**
     * Handle every MelrivelPayResult value, as any of them may arrive here.
     */
    void onResult(MelrivelPayResult result);
}
