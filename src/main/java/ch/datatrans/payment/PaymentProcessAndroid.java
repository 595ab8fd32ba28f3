/*
 * The public entry point for a payment, wrapping one PaymentController. Each constructor first
 * validates its input: payment-based variants check that the amount is positive, then every
 * variant validates the display context. Only then is the controller built with the shared
 * StateNotifier, and later calls are forwarded to it. Callers construct the object, register
 * listeners and then call start. Listeners live in a copy-on-write list that package code reads
 * through the static getStateListeners accessor.
 */
package ch.datatrans.payment;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PaymentProcessAndroid {
    private static final String errorMessage;
    private PaymentController process;
    /**
     * The copy-on-write list can be iterated while listeners are added or removed without a
     * ConcurrentModificationException. Each add or remove copies the backing array.
     */
    private CopyOnWriteArrayList<IPaymentProcessStateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Field initializers run before any constructor body, so this notifier already exists when a
     * constructor passes it to the controller.
     */
    private StateNotifier stateNotifier = new DefaultStateNotifier(this);

    public PaymentProcessAndroid(DisplayContext display, AliasRequest request) throws IllegalStateException {
        checkContext(display);
        process = new PaymentController(display, stateNotifier, request);
    }

    public PaymentProcessAndroid(DisplayContext display, String transactionId) throws IllegalArgumentException, IllegalStateException {
        checkContext(display);
        process = new PaymentController(display, stateNotifier, transactionId);
    }

    public PaymentProcessAndroid(DisplayContext display, String transactionId, PaymentMethodCreditCard creditCard) throws IllegalArgumentException, IllegalStateException {
        checkContext(display);
        process = new PaymentController(display, stateNotifier, transactionId, creditCard);
    }

    public PaymentProcessAndroid(DisplayContext display, PaymentAuthorizationRequest request) throws IllegalArgumentException, IllegalStateException {
        // The amount is checked before the context. An amount of 0 therefore throws
        // IllegalArgumentException before display.validate() ever runs.
        checkPositiveAmount(request.getAmount().intValue());
        checkContext(display);
        process = new PaymentController(display, stateNotifier, request);
    }

    public PaymentProcessAndroid(DisplayContext display, Payment payment, Collection<PaymentMethod> paymentMethods) throws IllegalArgumentException, IllegalStateException {
        checkPositiveAmount(payment.getAmount());
        checkContext(display);
        process = new PaymentController(display, stateNotifier, payment, paymentMethods);
    }

    public PaymentProcessAndroid(DisplayContext display, Payment payment, PaymentMethod paymentMethod) throws IllegalArgumentException, IllegalStateException {
        checkPositiveAmount(payment.getAmount());
        checkContext(display);
        process = new PaymentController(display, stateNotifier, payment, paymentMethod);
    }

    /**
     * Validation is left to the DisplayContext. An IllegalStateException it throws escapes the
     * constructor, so no controller is built.
     */
    private void checkContext(DisplayContext display) throws IllegalStateException {
        display.validate();
    }

    public PaymentMethodType getPaymentMethodType() {
        return process.getPaymentMethodType2();
    }

    public PaymentOptions getPaymentOptions() {
        return process.getPaymentOptions();
    }

    public String getTransactionId() {
        return process.getReferenceId();
    }

    public void start() throws IllegalStateException {
        process.startPayment();
    }

    public PaymentProcessState getState() {
        return process.getProcessState();
    }

    public Exception getException() throws IllegalStateException {
        return process.getError();
    }

    public void cancel() throws IllegalStateException {
        // In the IN_COMPLETION state, cancellation first calls cancelIfFinishing. When
        // PaymentMethodType.flowFlag is zero the method stops there; otherwise, and in every other
        // state, it goes on to cancelPayment.
        if (process.getProcessState() == PaymentProcessState.IN_COMPLETION) {
            process.cancelIfFinishing();
            if (PaymentMethodType.flowFlag == 0) {
                return;
            }
        }
        process.cancelPayment();
    }

    public AliasPaymentMethod getAliasPaymentMethod() throws IllegalStateException {
        return process.getAliasPaymentMethod();
    }

    public void complete() throws IllegalStateException {
        process.beforeCompletion();
    }

    /**
     * The public name differs from the controller method it drives: the flag goes unchanged to
     * setTestMode.
     */
    public void setManualCompletionEnabled(boolean enabled) throws IllegalStateException {
        process.setTestMode(enabled);
    }

    /**
     * Likewise, this flag goes unchanged to the controller's setRecurring.
     */
    public void setTestingEnabled(boolean enabled) {
        process.setRecurring(enabled);
    }

    public void addStateListener(IPaymentProcessStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(IPaymentProcessStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * A static accessor that gives package code the raw listener list of one instance, not a copy,
     * so iterating it reflects the current registrations.
     */
    static CopyOnWriteArrayList getStateListeners(PaymentProcessAndroid processAndroid) {
        return processAndroid.stateListeners;
    }

    private void checkPositiveAmount(int amount) throws IllegalArgumentException {
        // Zero counts as invalid. An amount of 0 or any negative amount throws with errorMessage,
        // and 1 is the smallest amount accepted.
        if (amount <= 0) {
            try {
                throw new IllegalArgumentException(errorMessage);
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
    }

    // Decodes the XOR-obfuscated message string.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length > pos) {
            do {
                int next = pos;
                while (true) {
                    char current = chars[pos];
                    // Each character is XORed with the value chosen by its index modulo 5. For
                    // example, index 3 uses 22 and index 0 uses 13.
                    int keyIndex = next % 5;
                    chars[pos] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 22 : 92 : 26 : 72 : 13));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        errorMessage = new String(chars).intern();
    }
}
