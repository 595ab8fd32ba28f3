package ch.datatrans.payment;

/**
 * Told whether Google Pay can pay with the configured card networks.
 */
public interface GooglePayAvailabilityListener {
    /**
     * Called with the answer for the networks of the configuration.
     */
    void onGooglePayAvailable(boolean available);
}
