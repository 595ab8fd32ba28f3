package ch.datatrans.payment;

/**
 * Outcome of a Samsung Pay payment sheet: the payment credential (token) or the error code.
 */
interface ResultListener {
	void onToken(String token);

	void onError(int errorCode);
}
