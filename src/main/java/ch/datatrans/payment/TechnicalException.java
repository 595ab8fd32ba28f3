package ch.datatrans.payment;

/**
 * A payment that failed for a technical reason (unreadable answer, unexpected error).
 */
public class TechnicalException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Used when there is no underlying exception to chain, only a description.
	 */
	public TechnicalException(String message) {
		super(message);
	}

	public TechnicalException(String message, Throwable cause) {
		super(message, cause);
	}
}
