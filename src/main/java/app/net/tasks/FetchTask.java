package app.net.tasks;

import app.location.report.AppInfo;
import app.location.report.LocationReporter;
import app.net.tasks.request.HttpRequest;
import app.storage.util.DeviceUtils;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import ch.datatrans.payment.PaymentMethod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class FetchTask extends NetworkTask {

	public static final int MSG_URL = 20;
	public static final int MSG_ERROR = 21;
	public static final int MSG_BODY = 22;

	private static final int CONNECT_TIMEOUT_MS = 60000;
	private static final int READ_TIMEOUT_MS = 60000;

	private static final int HTTP_OK = 200;

	private final static String[] TEXTS;

	private final static String TAG = FetchTask.class.getSimpleName();

	static {
		// each literal is XOR-decoded with a repeating five-value key
		String[] res = new String[11];
		for (int m = 0; m < res.length; m++) {
			char[] chars = "".toCharArray();
			for (int k = 0; k < chars.length; k++) {
				chars[k] ^= k % 5 != 0 ? (k % 5 != 1 ? (k % 5 != 2 ? (k % 5 != 3 ? 20 : 28) : 4) : 79) : 2;
			}
			res[m] = (new String(chars)).intern();
		}

		TEXTS = res;
	}

	private Map<String, String> headers;
	private Handler handler;
	private String url;
	private String locale;
	private String appVersion;
	private AppInfo credentials;

	public FetchTask(String url, String appVersion, String locale, AppInfo credentials, Handler handler) {

		this.handler = handler;
		this.url = url;
		this.appVersion = appVersion;
		this.locale = locale;
		this.credentials = credentials;

		headers = new HashMap<>();

		if (PaymentMethod.b) {

			NetworkTask.retryCount++;
		}
	}

	public String download(String url) {

		HttpURLConnection connection = null;
		String fetchResult = "";

		BufferedReader reader = null;

		try {

			URL fetchQuery = new URL(url);

			connection = (HttpURLConnection) fetchQuery.openConnection();

			connection.setReadTimeout(READ_TIMEOUT_MS);
			connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
			connection.setRequestMethod(TEXTS[3]);
			connection.setRequestProperty(TEXTS[8],
					String.format(TEXTS[2], credentials.getName(), credentials.getId(), locale, appVersion));
			connection.setRequestProperty(TEXTS[7], TEXTS[6]);

			int status = connection.getResponseCode();

			DeviceUtils.logDebug(TAG, TEXTS[9] + fetchQuery);

			DeviceUtils.logDebug(TAG, TEXTS[10] + status);

			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			String line = null;

			while ((line = reader.readLine()) != null) {

				fetchResult += line;

				if (retryCount != 0) {

					return fetchResult;
				}
			}

			DeviceUtils.logDebug(TAG, fetchResult.toString());

			return fetchResult;

		} catch (Exception ex) {

			handler.sendMessage(Message.obtain(this.handler, MSG_ERROR, ex));

			return fetchResult;

		} finally {

			DeviceUtils.closeQuietly(reader);

			if (connection != null) {

				connection.disconnect();
			}
		}
	}

	@Override
	public void onPrepare() {

		addHeaders();

		try {

			HttpRequest request = LocationReporter.responder.createRequest();
			request.setUri(Uri.parse(url));
			request.setHeaders(headers);
			request.setMethod(TEXTS[3]);

			int status = request.execute();

			String resultBody = new String(request.getResponseBody(), TEXTS[0]);

			DeviceUtils.logDebug(TAG, String.format(TEXTS[2], credentials.getName(), credentials.getId(), locale, appVersion));

			if (status == HTTP_OK) {

				DeviceUtils.logDebug(TAG, TEXTS[4] + resultBody);

				if (retryCount != 0) {

					DeviceUtils.logDebug(TAG, TEXTS[1] + status);
				}
			} else {

				DeviceUtils.logDebug(TAG, TEXTS[1] + status);
			}

		} catch (Exception ex) {

			DeviceUtils.logDebugError(TAG, null, ex);
		}
	}

	@Override
	public void run() {

		if (handler == null) {

			return;
		}

		try {
			addHeaders();

			HttpRequest request = LocationReporter.responder.createRequest();
			request.setUri(Uri.parse(url));
			request.setHeaders(headers);
			request.setMethod(TEXTS[3]);

			int status = request.execute();

			if (status != HTTP_OK) {

				throw new Exception(TEXTS[5] + status);
			}

			String resultBody = new String(request.getResponseBody(), TEXTS[0]);

			handler.sendMessage(Message.obtain(this.handler, MSG_BODY, resultBody));
			handler.sendMessage(Message.obtain(this.handler, MSG_URL, url));

			DeviceUtils.logDebug(TAG, String.format(TEXTS[2], credentials.getName(), credentials.getId(), locale, appVersion));

		} catch (Exception ex) {

			handler.sendMessage(Message.obtain(this.handler, MSG_ERROR, ex));

		} finally {

			finish();

		}
	}

	private void addHeaders() {

		headers.put(TEXTS[8], String.format(TEXTS[2], credentials.getName(), credentials.getId(), locale, appVersion));
		headers.put(TEXTS[7], TEXTS[6]);
	}
}
