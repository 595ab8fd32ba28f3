/*
 * Applies an availability check to a PaymentController's payment methods. Methods reported as
 * unavailable are removed from the controller's own collection. If none remain, the flow ends with
 * a BusinessException of code -1 and no method type. If exactly one remains, it is selected
 * automatically. In every case that does not fail, onDone runs afterwards.
 */
package ch.datatrans.payment;

import java.util.Collection;

class PaymentMethodRemovalListener implements PaymentMethodAvailabilityListener {
    @Override
    public void onUnavailable(Collection<PaymentMethod> removed) {
        // removeAll changes the controller's collection in place. For example, removing {A, B}
        // from {A, B, C} leaves C, which is then selected before onDone.
        PaymentController.getPaymentMethods(owner).removeAll(removed);
        if (PaymentController.getPaymentMethods(owner).size() == 0) {
            // onDone is not run on this path; the flow ends with the error instead.
            PaymentController.finishWithError(owner, new BusinessException(message, -1, null));
        } else {
            if (PaymentController.getPaymentMethods(owner).size() == 1) {
                PaymentController paymentController = owner;
                PaymentController.selectPaymentMethod(paymentController, (PaymentMethod)PaymentController.getPaymentMethods(paymentController).iterator().next());
            }
            this.onDone.run();
        }
    }

    @Override
    public void onAllAvailable() {
        // Nothing was removed, so the controller's collection is left as is and only onDone runs.
        this.onDone.run();
    }

    PaymentMethodRemovalListener(PaymentController paymentController, Runnable onDone) {
        this.owner = paymentController;
        this.onDone = onDone;
    }

    final PaymentController owner;

    final Runnable onDone;

    private static final String message;

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        // Same position-mod-5 XOR decoding, with this class's own key values.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 83; break;
                case 1: mask = 106; break;
                case 2: mask = 79; break;
                case 3: mask = 108; break;
                default: mask = 31; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        message = decode("");
    }
}
