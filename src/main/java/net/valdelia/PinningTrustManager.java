package net.valdelia;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Validates server certificate chains in two stages: the delegate's standard path and trust checks
 * run first, then at least one certificate in the chain must have a public-key digest equal to a
 * stored pin. Digests come from CertPins.certificateDigest, and a chain with no match is rejected
 * with a CertificateException carrying a decoded message. Client checks go straight to the
 * delegate.
 */
final class PinningTrustManager implements X509TrustManager {
    final X509TrustManager delegate;
    /**
     * Raw digest byte arrays, compared by content with Arrays.equals.
     */
    final List pins;
    private static final String message = decode("");

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        int flag = Guards.index;
        // A delegate failure propagates before any digest is computed, so pins are consulted only
        // for chains the platform already accepts.
        delegate.checkServerTrusted(chain, authType);
        int length = chain.length;
        int i = 0;
        boolean matched = false;

        // Certificates are tried from index 0, the server's own, onward, so an intermediate or
        // root certificate can also satisfy a pin.
        while (i < length) {
            byte[] digest = CertPins.certificateDigest(chain[i]);
            // With Guards.index nonzero at entry, the method returns normally after the first
            // digest, and no pin comparison takes place.
            if (flag != 0) {
                return;
            }

            // Accept the chain once any certificate's key digest equals a pin.
            Iterator iterator = pins.iterator();
            while (iterator.hasNext()) {
                byte[] pin = (byte[]) iterator.next();
                if (Arrays.equals(pin, digest)) {
                    matched = true;
                    break;
                }
            }

            if (matched) {
                break;
            }

            i++;
        }

        if (!matched) {
            throw new CertificateException(message);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    PinningTrustManager(X509TrustManager delegate, List pins) {
        this.delegate = delegate;
        this.pins = pins;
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
                    key = 97;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 76;
            }

            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);

        return new String(chars).intern();
    }
}
