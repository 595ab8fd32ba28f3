package net.valdelia;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds TLS trust managers that pair the platform's default X509 trust manager with optional
 * public-key pins, and computes the key digests that pins are compared against.
 * createTrustManagers turns a pin string into byte arrays through parsePins and hexToBytes, then
 * wraps the default manager in a PinningTrustManager. createDefaultTrustManagers returns the
 * default manager unwrapped. PinningTrustManager calls computeDigest through certificateDigest for
 * each chain certificate, hashing the encoded public key with an algorithm named by a decoded
 * constant. Several loops read the shared Guards.index and stop early when it is nonzero.
 */
class CertPins {
    private static final String[] strings = { decode(""), decode(""), decode(""), decode("") };

    /**
     * Returns a one-element array whose manager first runs the default platform checks and then
     * requires a pin match.
     */
    static TrustManager[] createTrustManagers(String pins) throws KeyStoreException, NoSuchAlgorithmException {
        List<byte[]> pinList = parsePins(pins);
        X509TrustManager manager = defaultTrustManager();
        return new TrustManager[]{new PinningTrustManager(manager, pinList)};
    }

    static TrustManager[] createDefaultTrustManagers() throws KeyStoreException, NoSuchAlgorithmException {
        X509TrustManager manager = defaultTrustManager();
        return new TrustManager[]{manager};
    }

    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // Passing a null KeyStore to init makes the factory use the system's installed CA
        // certificates; the first manager returned is cast to X509TrustManager, and the cast
        // throws if it is of another type.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    /**
     * Each piece from the split goes through hexToBytes and is appended in order; if Guards.index
     * is nonzero, the loop breaks before adding anything, so the list comes back empty.
     */
    private static List<byte[]> parsePins(String pins) {
        int flag = Guards.index;
        String[] parts = pins.split("");
        List<byte[]> list = new ArrayList<>();
        int length = parts.length;
        int i = 0;

        while (i < length) {
            byte[] bytes = hexToBytes(parts[i]);
            if (flag != 0) {
                break;
            }

            list.add(bytes);
            i++;
        }

        return list;
    }

    /**
     * Returns null when hashing fails, and Arrays.equals never reports a null digest equal to a
     * non-null pin.
     */
    static byte[] certificateDigest(X509Certificate certificate) {
        return computeDigest(certificate);
    }

    private static byte[] computeDigest(X509Certificate certificate) {
        try {
            MessageDigest digest = MessageDigest.getInstance(strings[2]);
            byte[] encoded = certificate.getPublicKey().getEncoded();
            // Only the trailing bytes of the encoded key are hashed; their count depends on the key size.
            int tailLength = encoded.length > 512 ? 526 : 270;
            // Example: a 294-byte encoded key is not over 512, so tailLength is 270 and bytes 24
            // through 293 are hashed. A key shorter than its tail length is hashed whole.
            if (encoded.length >= tailLength) {
                digest.update(encoded, encoded.length - tailLength, tailLength);
                // When Guards.index is nonzero, the whole key is hashed again after the tail, so
                // the digest no longer equals the tail-only value.
                if (Guards.index != 0) {
                    digest.update(encoded);
                }
            } else {
                digest.update(encoded);
            }

            return digest.digest();
        } catch (Exception e) {
            // Any failure, such as an unavailable algorithm or a certificate whose public key is
            // null, is logged under a decoded tag and turns into a null digest instead of an
            // exception.
            Log.e(strings[3], e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Formats each byte with a decoded pattern and prints the joined text after a decoded prefix
     * to standard output; with Guards.index nonzero it returns after the first byte without
     * printing.
     */
    private static void printBytes(byte[] bytes) {
        int flag = Guards.index;
        StringBuilder builder = new StringBuilder();
        int length = bytes.length;
        int i = 0;

        while (i < length) {
            byte value = bytes[i];
            builder.append(String.format(strings[1], Byte.valueOf(value)));
            i++;
            if (flag != 0) {
                return;
            }
        }

        System.out.println(strings[0] + builder.toString());
    }

    /**
     * Reads two hex digits per output byte, high nibble first: "3f" gives (3 << 4) + 15 = 63. The
     * input length must be even, because charAt(i + 1) reads past the end otherwise; with
     * Guards.index nonzero nothing is converted and the array stays all zero.
     */
    private static byte[] hexToBytes(String hex) {
        int flag = Guards.index;
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        int i = 0;

        while (i < length && flag == 0) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
            i += 2;
            if (flag != 0) {
                break;
            }
        }

        return bytes;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int i = 0;
        do {
            int key;
            // Each character is XORed with one of five keys chosen by its position modulo 5, so
            // the key sequence repeats every five characters; the result is interned.
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 118;
            }

            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);

        return new String(chars).intern();
    }
}
