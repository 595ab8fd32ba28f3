package ch.datatrans.payment;

/**
 * Result of a finished transaction as the payment server reports it: the transaction id and, for a
 * payment method registered under an alias, the alias and the payment method's details.
 */
final class TransactionResult {
	private final String transactionId;
	private final String paymentMethodCode;
	private final String alias;
	/**
	 * Expiry month and year are boxed Integer so they can be absent; unboxing a null one throws.
	 */
	private final Integer expiryMonth;
	private final Integer expiryYear;
	private final String cardHolder;
	private final String maskedCardNumber;
	private final String displayName;

	/**
	 * Package-private, so only code in this package builds it. Values are stored as given, with
	 * nothing checked.
	 */
	TransactionResult(String transactionId, String paymentMethodCode, String alias, Integer expiryMonth, Integer expiryYear,
			String cardHolder, String maskedCardNumber, String displayName) {
		this.transactionId = transactionId;
		this.paymentMethodCode = paymentMethodCode;
		this.alias = alias;
		this.expiryMonth = expiryMonth;
		this.expiryYear = expiryYear;
		this.cardHolder = cardHolder;
		this.maskedCardNumber = maskedCardNumber;
		this.displayName = displayName;
	}

	String getTransactionId() {
		return transactionId;
	}

	String getPaymentMethodCode() {
		return paymentMethodCode;
	}

	String getAlias() {
		return alias;
	}

	Integer getExpiryMonth() {
		return expiryMonth;
	}

	Integer getExpiryYear() {
		return expiryYear;
	}

	String getCardHolder() {
		return cardHolder;
	}

	String getMaskedCardNumber() {
		return maskedCardNumber;
	}

	String getDisplayName() {
		return displayName;
	}
}
