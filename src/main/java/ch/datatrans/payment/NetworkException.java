package ch.datatrans.payment;

/**
 * The payment server could not be reached.
 */
public class NetworkException extends TechnicalException {

	private static final long serialVersionUID = 1L;

	/**
	 * A TechnicalException, so handlers of that type catch it too.
	 */
	public NetworkException(String message, Throwable cause) {
		super(message, cause);
	}
}
