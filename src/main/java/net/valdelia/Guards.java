package net.valdelia;

import ch.datatrans.payment.PaymentMethodType;

import java.util.Map;

/**
 * Provides shared argument checks and the static index value that other classes read to choose
 * between their normal path and early exits. checkNotNull and checkNotNullWithType throw
 * IllegalArgumentException for a null value. They build the message from the given name and
 * decoded constants, and the second also adds the detail and the payment method type's name.
 * putIfNotNull adds an entry only for a non-null value and leaves the map untouched otherwise.
 */
public class Guards {
    // Shared control-flow flag.
    public static int index;
    private static final String[] strings = { decode(""), decode(""), decode("") };
    private Guards() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value != null) {
            return;
        }

        throw new IllegalArgumentException(name + strings[0] + "");
    }

    public static void checkNotNullWithType(Object value, String name, String detail, PaymentMethodType type) {
        if (value != null) {
            return;
        }

        // type is dereferenced only on this failure path, so it is never read when value is
        // non-null.
        throw new IllegalArgumentException(name + strings[1] + detail + strings[2] + type.getName() + "");
    }

    public static void putIfNotNull(String key, String value, Map<String, String> map) {
        if (value != null) {
            // A null value never overwrites or removes an existing entry for the key.
            map.put(key, value);
        }

    }

    // Decodes an obfuscated string constant.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int i = 0;
        do {
            int key;
            // Same repeating five-key XOR scheme as the other decoders, with this class's own
            // keys.
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 112;
            }

            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);

        return new String(chars).intern();
    }
}
