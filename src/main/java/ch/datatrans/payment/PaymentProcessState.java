package ch.datatrans.payment;

/**
 * States of a payment process; COMPLETED, CANCELED and ERROR are final.
 */
public enum PaymentProcessState {
	NOT_STARTED,
	STARTED,
	BEFORE_COMPLETION,
	IN_COMPLETION,
	COMPLETED,
	CANCELED,
	ERROR
}
