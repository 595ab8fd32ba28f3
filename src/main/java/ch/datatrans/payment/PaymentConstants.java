/*
 * Holds package-wide constants: a fixed request code and two names produced once, at class load,
 * by the local decode routine.
 */
package ch.datatrans.payment;

class PaymentConstants {
    
    /**
     * Anything that compares a returned request code against this must use this same field.
     */
    static final int requestCode = 411;
    
    static final String primaryName = decode("");
    
    static final String secondaryName = decode("");
    
    // Stored strings are masked by XOR with a repeating five-value pattern.
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        int index = 0;
        do {
            final int mask;
            // For example, index 4 takes the default 36, and index 5 wraps to 28.
            switch (index % 5) {
            case 0:
                mask = 28;
                break;
            case 1:
                mask = 52;
                break;
            case 2:
                mask = 26;
                break;
            case 3:
                mask = 54;
                break;
            default:
                mask = 36;
                break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
