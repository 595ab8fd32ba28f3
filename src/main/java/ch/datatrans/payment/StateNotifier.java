package ch.datatrans.payment;

/**
 * Told by a payment controller whenever its process state changed.
 */
interface StateNotifier {
	/**
	 * The controller is passed in, and an implementation may ignore it.
	 */
	void onStateChanged(PaymentController controller);
}
