/*
 * Checked exception for a refused payment, carrying the server's error code, the payment method
 * type, and optionally an acquirer error code and a reference id. The error code is fixed at
 * construction; the type can be replaced later through the package-private setter.
 */
package ch.datatrans.payment;

/**
 * A payment refused by the payment server or a payment method (error code, acquirer error code).
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	/**
	 * Stays null, like referenceId, when the three-argument constructor is used.
	 */
	private String acquirerErrorCode;
	private PaymentMethodType paymentMethodType;
	private String referenceId;

	public BusinessException(String message, int errorCode, PaymentMethodType paymentMethodType) {
		super(message);
		this.errorCode = errorCode;
		this.paymentMethodType = paymentMethodType;
	}

	public BusinessException(String message, int errorCode, String acquirerErrorCode, PaymentMethodType paymentMethodType, String referenceId) {
		// Chains to the short constructor first, then adds the two optional values.
		this(message, errorCode, paymentMethodType);
		this.acquirerErrorCode = acquirerErrorCode;
		this.referenceId = referenceId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getAcquirerErrorCode() {
		return acquirerErrorCode;
	}

	public PaymentMethodType getPaymentMethodType() {
		return paymentMethodType;
	}

	/**
	 * Package-private, so only code in this package can change the type after the exception
	 * exists.
	 */
	void setPaymentMethodType(PaymentMethodType paymentMethodType) {
		this.paymentMethodType = paymentMethodType;
	}

	public String getReferenceId() {
		return referenceId;
	}
}
