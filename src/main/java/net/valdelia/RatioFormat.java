package net.valdelia;

/**
 * Formats a message from a base value and a ratio derived from it, using a decoded pattern and
 * separator constants. formatRatio computes the ratio only when base is positive. Otherwise, or
 * when Guards.index is nonzero, the suffix argument itself fills the pattern.
 */
public final class RatioFormat {
    private static final String pattern = decode("");

    private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode("") };

    private RatioFormat() {
    }

    public static String formatRatio(float base, float value, String suffix) {
        if (base > 0.0F) {
            // Example: base 2 and value 5 give ratio 2.5, max(2.5, 1.5) = 2.5 and min(2.5, 0.5) =
            // 0.5; base 4 and value 1 give ratio 0.25, max 1.5 and min 0.25.
            float ratio = value / base;
            float max = Math.max(ratio, 1.5F);
            float min = Math.min(ratio, 0.5F);
            String text = strings[3] + base + strings[4] + min + strings[1] + ratio + strings[0] + max;
            if (suffix != null) {
                text = text + strings[2] + suffix;
            }

            if (Guards.index == 0) {
                suffix = text;
            }
        }

        // The same string fills both pattern arguments; with a non-positive base and a null
        // suffix, null is passed for both.
        return String.format(pattern, suffix, suffix);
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
                    key = 77;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 54;
            }

            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);

        return new String(chars).intern();
    }
}
