package net.valdelia;

import ch.datatrans.payment.PaymentMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;

/**
 * Opens HTTPS connections for header-only reads and body uploads, and reads the response streams
 * into strings. Both request methods apply a shared socket factory built from pinned or default
 * trust managers. installPins or installDefaultPins must run first to set sslSocketFactory; until
 * then, connections keep the platform's default factory. Both request methods set 30-second
 * timeouts and check the thread's interrupt flag between steps, so an interrupted thread stops
 * with InterruptedIOException. Both also read Guards.index and may change it or
 * PaymentMethod.enabled after the response stream is obtained.
 */
public final class PinnedConnections {
    /**
     * Replaced whole by each install call and left null until one runs.
     */
    private static PinnedSocketFactory sslSocketFactory;
    private PinnedConnections() {}

    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    private static void setTrustManagers(TrustManager[] managers) throws NoSuchAlgorithmException, KeyManagementException {
        // Connections opened before this call keep the factory they were given when they were
        // opened.
        sslSocketFactory = new PinnedSocketFactory(managers);
    }

    /**
     * If building the managers or the factory throws, the field keeps its previous value, because
     * it is assigned only after construction succeeds.
     */
    public static void installPins(String pins) throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        setTrustManagers(CertPins.createTrustManagers(pins));
    }

    public static void installDefaultPins() throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        setTrustManagers(CertPins.createDefaultTrustManagers());
    }

    public static InputStream openWithHeaders(URL url, Map<String, String> headers) throws IOException {
        int flag = Guards.index;
        throwIfInterrupted();
        // The cast needs an https URL; a plain http URL opens a connection that is not an
        // HttpsURLConnection, and the cast throws ClassCastException.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        if (sslSocketFactory != null) {
            connection.setSSLSocketFactory(sslSocketFactory);
        }

        throwIfInterrupted();
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

        // Headers are applied in the map's iteration order before the timeouts are set. With
        // Guards.index nonzero at entry, the loop breaks after the first header and skips the
        // timeouts.
        while (true) {
            if (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                connection.setRequestProperty(entry.getKey(), entry.getValue());
                if (flag != 0) {
                    break;
                }
                continue;
            }

            // 30000 ms is 30 seconds, applied both to establishing the connection and to waiting
            // on each read.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            throwIfInterrupted();
            break;
        }

        // getInputStream sends the request and throws IOException for error statuses, so a stream
        // is returned only for a successful response.
        InputStream inputStream = connection.getInputStream();
        // When PaymentMethod.enabled is set, Guards.index becomes one more than its value at
        // entry, which changes the path that later calls take.
        if (PaymentMethod.enabled) {
            flag++;
            Guards.index = flag;
        }

        return inputStream;
    }

    /**
     * The request method and both header names come from decoded constants. headerValue is always
     * sent, while the second header is added only for a non-null extraHeaderValue, after a decoded
     * prefix.
     */
    public static InputStream postData(URL url, String extraHeaderValue, String headerValue, byte[] body) throws IOException {
        int flag = Guards.index;
        throwIfInterrupted();
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        if (sslSocketFactory != null) {
            connection.setSSLSocketFactory(sslSocketFactory);
        }

        throwIfInterrupted();
        connection.setRequestMethod(strings[1]);
        connection.setRequestProperty(strings[4], headerValue);
        if (extraHeaderValue != null) {
            String value = strings[3] + extraHeaderValue;
            connection.setRequestProperty(strings[2], value);
        }

        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // setDoOutput must be set before getOutputStream; without it, the connection refuses to
        // provide an output stream.
        connection.setDoOutput(true);
        throwIfInterrupted();
        OutputStream outputStream = connection.getOutputStream();
        throwIfInterrupted();
        outputStream.write(body);
        outputStream.flush();
        throwIfInterrupted();
        InputStream inputStream = connection.getInputStream();
        // With Guards.index zero at entry, the stream is returned directly; otherwise
        // PaymentMethod.enabled is toggled first.
        if (flag == 0) {
            return inputStream;
        }

        PaymentMethod.enabled = !PaymentMethod.enabled;
        return inputStream;
    }

    public static String readAll(InputStream stream) throws IOException {
        // Decodes the stream using the charset named by a decoded constant.
        return readText(stream, strings[0]);
    }

    /**
     * Returns an empty string for a null stream. Otherwise it copies 1024-char chunks into a
     * StringWriter and closes the stream whether reading finishes or throws; on failure the
     * original error is rethrown after the close.
     */
    public static String readText(InputStream stream, String charsetName) throws IOException {
        int flag = Guards.index;
        throwIfInterrupted();
        if (stream != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];

            try {
                Reader reader = new BufferedReader(new InputStreamReader(stream, charsetName));
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    throwIfInterrupted();
                    writer.write(buffer, 0, read);
                    // With Guards.index nonzero at entry, only the first chunk of up to 1024
                    // characters is returned, and the stream is left open.
                    if (flag != 0) {
                        return writer.toString();
                    }
                }
            } catch (Throwable e) {
                stream.close();
                throw e;
            }

            stream.close();
            return writer.toString();
        }

        return "";
    }

    /**
     * isInterrupted only reads the flag and does not clear it, so later code on the thread still
     * sees the interrupt.
     */
    private static void throwIfInterrupted() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException(strings[5]);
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
                    key = 91;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 52;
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
