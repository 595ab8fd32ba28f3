package ch.datatrans.payment;

/**
 * A request to authorize a payment (its amount and currency) with the payment server.
 */
public class PaymentAuthorizationRequest {
	private final Payment payment;

	public PaymentAuthorizationRequest(Payment payment) {
		this.payment = payment;
	}

	public Payment getPayment() {
		return payment;
	}

	public Integer getAmount() {
		// Throws NullPointerException when made with a null payment.
		return payment.getAmount();
	}
}
