package ch.datatrans.payment;

/**
 * Switch map over PaymentMethodType: the credit cards map to 1..9, every other type to 0.
 */
final class PaymentMethodTypeOrdinals {
	static final int[] ordinals = new int[PaymentMethodType.values().length];

	static {
		for (PaymentMethodType type : PaymentMethodType.values()) {
			// For example, VISA (ordinal 0) maps to 1 and UATP (8) maps to 9, while 0 is kept for
			// every non-card type.
			ordinals[type.ordinal()] = type.isCreditCard() ? type.ordinal() + 1 : 0;
		}
	}

	private PaymentMethodTypeOrdinals() {
	}
}
