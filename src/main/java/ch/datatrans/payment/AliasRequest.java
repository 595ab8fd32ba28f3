package ch.datatrans.payment;

import java.util.ArrayList;
import java.util.List;

/**
 * A request to register a payment method under an alias (no amount is charged), chosen from the
 * given payment methods or entered as the given credit card.
 */
public class AliasRequest {
	private final String merchantTransactionId;
	private final String currency;
	private final List<PaymentMethod> paymentMethods;
	/**
	 * The only field that can change after construction; it stays null unless set.
	 */
	private PaymentMethodCreditCard creditCard;

	public AliasRequest(String merchantTransactionId, String currency, List<PaymentMethod> paymentMethods) {
		this.merchantTransactionId = merchantTransactionId;
		this.currency = currency;
		// Copied, so later changes to the caller's list do not reach the request; a null list
		// throws NullPointerException.
		this.paymentMethods = new ArrayList<>(paymentMethods);
	}

	public String getMerchantTransactionId() {
		return merchantTransactionId;
	}

	public String getCurrency() {
		return currency;
	}

	/**
	 * Returns the internal copy, so changes through it change the request.
	 */
	public List<PaymentMethod> getPaymentMethods() {
		return paymentMethods;
	}

	public PaymentMethodCreditCard getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(PaymentMethodCreditCard creditCard) {
		this.creditCard = creditCard;
	}
}
