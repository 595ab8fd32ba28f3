package app.net.tasks;

import app.net.tasks.connection.HttpConnection;
import app.storage.util.DeviceUtils;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpPostConnection implements HttpConnection {

    private static final int CONNECT_TIMEOUT_MS = 60000;
    private static final int READ_TIMEOUT_MS = 60000;

    private static final int BUFFER_SIZE = 1024;
    private static final String TAG = HttpPostConnection.class.getSimpleName();

    private static final String REQUEST_METHOD;

    static {
	// XOR-decodes the literal with a repeating five-value key
	char[] chars = "".toCharArray();
	for (int i = 0; i < chars.length; i++) {
	    chars[i] ^= i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? '}' : '^') : ')') : 'g') : 8;
	}

	REQUEST_METHOD = (new String(chars)).intern();
    }

    private final TlsSocketFactory socketFactory;

    private byte[] responseBody;
    private Map<String, String> headers;
    private Uri uri;

    public HttpPostConnection() {

	socketFactory = createSocketFactory();
    }

    @Override
    public byte[] getResponseBody() {

	return responseBody;
    }

    @Override
    public int send(byte[] payload) {

	BufferedInputStream in = null;
	OutputStream out = null;
	HttpsURLConnection connection = null;

	try {

	    connection = (HttpsURLConnection) new URL(uri.toString()).openConnection();

	    connection.setReadTimeout(READ_TIMEOUT_MS);

	    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);

	    connection.setRequestMethod(REQUEST_METHOD);

	    connection.setDoInput(true);
	    connection.setDoOutput(true);

	    connection.setSSLSocketFactory(socketFactory);

	    boolean allHeadersSet = true;

	    for (Map.Entry<String, String> entry : headers.entrySet()) {

		connection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());

		// a nonzero counter stops after the first header and skips the fixed length
		if (NetworkTask.retryCount != 0) {

		    allHeadersSet = false;
		    break;
		}
	    }

	    if (allHeadersSet) {

		connection.setFixedLengthStreamingMode(payload.length);
	    }

	    out = connection.getOutputStream();
	    out.write(payload);
	    out.flush();

	    int status = connection.getResponseCode();

	    if (status == HttpURLConnection.HTTP_OK) {

		in = new BufferedInputStream(connection.getInputStream());
		byte[] buffer = new byte[BUFFER_SIZE];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int count;

		while (true) {

		    count = in.read(buffer);

		    if (count == -1) {

			break;
		    }

		    baos.write(buffer, 0, count);

		    // the response body is left unchanged in this case
		    if (NetworkTask.retryCount != 0) {

			return status;
		    }
		}

		responseBody = baos.toByteArray();

	    } else {

		responseBody = new byte[] {};
	    }

	    return status;

	} catch (Throwable e) {

	    throw rethrow(e);

	} finally {

	    DeviceUtils.closeQuietly(in);

	    DeviceUtils.closeQuietly(out);

	    if (connection != null) {

		connection.disconnect();
	    }
	}
    }

    @Override
    public void setUri(Uri uri) {

	this.uri = uri;
    }

    @Override
    public void setContentType(String contentType) {

    }

    @Override
    public void setHeaders(Map<String, String> headers) {

	this.headers = headers;
    }

    protected TlsSocketFactory createSocketFactory() {

	return TlsSocketFactory.create();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

	throw (T) thrown;
    }
}
