/*
 * An exception reported for the MELRIVEL payment method. Every instance carries the same message,
 * the code -1 and PaymentMethodType.MELRIVEL, and the message is built once when the class is
 * first initialized.
 */
package ch.datatrans.payment;

public class MELRIVELNotInstalledException extends BusinessException {

    private static final long serialVersionUID = 1L;
    private static final String message;

    public MELRIVELNotInstalledException() {
        super(message, -1, PaymentMethodType.MELRIVEL);
    }

    // Decodes the XOR-obfuscated message string.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int next = pos;
                while (true) {
                    char current = chars[pos];
                    // Each character is XORed with one of five fixed values chosen by its index
                    // modulo 5. For example, index 7 gives 7 % 5 = 2 and is XORed with 32, and
                    // index 5 reuses the value for index 0, which is 86.
                    int keyIndex = next % 5;
                    chars[pos] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 121 : 67 : 32 : 126 : 86));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        // Interning returns the pooled canonical instance, so this constant is the same object as
        // any equal string literal.
        message = new String(chars).intern();
    }
}
