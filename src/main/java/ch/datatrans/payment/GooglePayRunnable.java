/*
 * Runs the next step of a Google Pay flow on its controller. A recorded pending task takes
 * priority. Without one, the relay activity is launched when a config exists. With no config, the
 * flow's error handler gets a BusinessException with code -1.
 */
package ch.datatrans.payment;

class GooglePayRunnable implements Runnable {
    @Override
    public void run() {
        if (GooglePayController.getPendingTask(controller) == null) {
            if (GooglePayController.getConfig(controller) == null) {
                // The message is the second strings entry formatted into the first; the code is
                // fixed at -1.
                String errorString = String.format(strings[0], strings[1]);
                BusinessException ex = new BusinessException(errorString, -1, PaymentMethodType.GOOGLE_PAY);
                GooglePayController.getErrorHandler(controller).onError(ex, GooglePayController.getTransactionId(controller));
                return;
            } else {
                GooglePayController.startRelay(controller);
                return;
            }
        }

        // Runs the recorded task directly on the calling thread.
        GooglePayController.getPendingTask(controller).run();
    }

    GooglePayRunnable(GooglePayController googlePayController) {
        this.controller = googlePayController;
    }

    final GooglePayController controller;
    private static final String[] strings;

    // Strings are stored XOR-masked with a repeating five-value key.
    private static String decode(String s) {
        // Same position-mod-5 XOR scheme as the controller's decoder, with its own key values.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 31; break;
                case 1: mask = 23; break;
                case 2: mask = 62; break;
                case 3: mask = 96; break;
                default: mask = 68; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[] { decode(""), decode("") };
    }

}
