package ch.datatrans.payment;

/**
 * Told whether Samsung Pay can pay: it is ready and holds a card of a supported network.
 */
public interface SamsungPayAvailabilityListener {
	/**
	 * Also false when the status or card request fails.
	 */
	void onSamsungPayAvailable(boolean available);
}
