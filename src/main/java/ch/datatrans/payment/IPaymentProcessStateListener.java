package ch.datatrans.payment;

/**
 * Told about every state change of a payment process.
 */
public interface IPaymentProcessStateListener {
	/**
	 * Receives the process itself rather than the new state.
	 */
	void paymentProcessStateChanged(PaymentProcessAndroid paymentProcess);
}
