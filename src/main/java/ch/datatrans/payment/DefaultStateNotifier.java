package ch.datatrans.payment;

/**
 * Passes a controller's state changes on to the state listeners of its payment process.
 */
final class DefaultStateNotifier implements StateNotifier {
	private final PaymentProcessAndroid process;

	DefaultStateNotifier(PaymentProcessAndroid process) {
		this.process = process;
	}

	@Override
	public void onStateChanged(PaymentController controller) {
		// The controller argument is not used; every listener of the process is told and is given
		// the process itself.
		for (Object listener : PaymentProcessAndroid.getStateListeners(process)) {
			((IPaymentProcessStateListener) listener).paymentProcessStateChanged(process);
		}
	}
}
