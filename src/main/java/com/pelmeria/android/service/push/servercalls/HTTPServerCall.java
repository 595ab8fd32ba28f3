/*
 * Base for background GET calls to the push server. sendCallToServer runs tryToSendCall on
 * AsyncTask's thread pool, and subclasses supply the URL, headers and query parameters, which are
 * URL-encoded into the query string. After an IOException or a non-200 response, the call sleeps
 * and retries on the same thread up to MAX_RETRY_COUNT times. A ServerCallException built with
 * false ends the call at once. cancelServerCall interrupts the task to stop pending retries.
 */
package com.pelmeria.android.service.push.servercalls;

import android.os.AsyncTask;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.utils.common.IfxAssert;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HTTPServerCall {
	
	private static final String LOG_TAG = "IFXPush";
	
	private static final String SESSION_ID_HEADER = "IFX-Session-Id";
	private static final String INSTALLATION_ID_HEADER = "IFX-Installation-Id";
	
	private static final String TENANT_ID_PARAMETER = "tenantId";
	private static final String PLATFORM_PARAMETER = "platform";
	private static final String LANGUAGE_PARAMETER = "language";
	private static final int MAX_RETRY_COUNT = 5;
	
	private static final String ANDROID_PLATFORM = "ANDROID";
	
	
	private final boolean LOG_DEBUG = IfxAssert.isDebug();
	
	private ServerCallTask _callTask;
	private int _retryCount = 0;
	
	
	protected final void sendCallToServer() {
		_callTask = new ServerCallTask(this);
		_callTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Must follow sendCallToServer, because _callTask is null before it. The interrupt wakes
	 * Thread.sleep in retryCall with InterruptedException, which ends the retry chain.
	 */
	protected final void cancelServerCall() {
		_callTask.cancel(true);
		_retryCount = 0;
	}
	
	protected final App getApp() {
		return App.getInstance();
	}
	
	protected final User getUser() {
		return getApp().getUser_2();
	}
	
	protected final PushService getPushService() {
		return getApp().getPushService();
	}
	
	protected void addSessionIdHeader(HttpURLConnection connection) {
		String sessionId = CoreService.getSessionId();
		if (sessionId != null) {
			connection.setRequestProperty(SESSION_ID_HEADER, sessionId);
		}
	}
	
	protected void addInstallationIdHeader(HttpURLConnection connection) {
		connection.setRequestProperty(INSTALLATION_ID_HEADER, IdUtil.uuidToHexString(getApp().getInstallationId()));
	}
	
	protected void addTenantIdParameter(Map<String, String> parameters) {
		parameters.put(TENANT_ID_PARAMETER, String.valueOf(getApp().getCoreServiceConfig().getTenantId()));
	}
	
	protected void addPlatformParameter(Map<String, String> parameters) {
		parameters.put(PLATFORM_PARAMETER, ANDROID_PLATFORM);
	}
	
	protected void addLanguageParameter(Map<String, String> parameters) {
		String language = ShopSelectionService.getCurrentLanguage();
		if (language != null) {
			parameters.put(LANGUAGE_PARAMETER, language);
		}
	}
	
	protected int getRetryDelayInMilliSeconds() {
		// With MAX_RETRY_COUNT at 5, this allows 6 attempts and up to 15 minutes of sleeping on
		// one pool thread.
		return 3 * 60 * 1000; // 3 minutes
	}
	
	
	private void tryToSendCall() {
		try {
			buildAndSendRequest();
		} catch (ServerCallException e) {
			// A false doRetry, as thrown for a missing session id or push token, abandons the call
			// without retrying.
			if (e.doRetry()) {
				retryCall();
			}
		} catch (IOException e) {
			retryCall();
		}
	}
	
	private void buildAndSendRequest() throws IOException {
		String parameterString = buildParameters();
		HttpURLConnection connection = initializeConnection(parameterString);
		addHeaders(connection);
		
		Map<String, List<String>> headers = null;
		// Request properties must be read before getResponseCode connects. HttpURLConnection
		// throws IllegalStateException for getRequestProperties once connected.
		if (LOG_DEBUG) {
			headers = connection.getRequestProperties();
		}
		
		int responseCode = connection.getResponseCode();
		
		if (LOG_DEBUG) {
			Log.d(LOG_TAG,
					"Send call: " + connection.getURL() + " | Headers: " + headers + " | Response code: " +
							responseCode);
		}
		
		// Any code other than 200, including other 2xx codes, counts as a retryable failure.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw new ServerCallException(true);
		}
		
		connection.disconnect();
	}
	
	private void retryCall() {
		if (_retryCount < MAX_RETRY_COUNT) {
			_retryCount++;
			if (LOG_DEBUG) {
				Log.d(LOG_TAG, "Server call failed, trying again in " + (getRetryDelayInMilliSeconds() / 1000) +
						" seconds");
			}
			try {
				Thread.sleep(getRetryDelayInMilliSeconds());
				// Each retry nests another tryToSendCall call, bounded by the count check above.
				tryToSendCall();
			} catch (InterruptedException ignored) {}
		}
	}
	
	private String buildParameters() throws IOException {
		Map<String, String> parameters = new HashMap<>();
		addParameters(parameters);
		return getParameterString(parameters);
	}
	
	/**
	 * By default no parameters are added, which leaves an empty query and a URL ending in "?".
	 */
	protected void addParameters(Map<String, String> parameters) {
		// Do nothing
	}
	
	private HttpURLConnection initializeConnection(String parameterString) throws IOException {
		HttpURLConnection connection =
				(HttpURLConnection) new URL(getServerURL() + "?" + parameterString).openConnection();
		connection.setRequestMethod(getMethod());
		return connection;
	}
	
	protected String getMethod() {
		return "GET";
	}
	
	protected abstract void addHeaders(HttpURLConnection connection);
	
	protected abstract String getServerURL();
	
	private String getParameterString(Map<String, String> parameters) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			appendSingleParameterEntry(builder, entry);
		}
		removeTrailingCharacter(builder);
		return builder.toString();
	}
	
	private void appendSingleParameterEntry(StringBuilder builder, Map.Entry<String, String> entry)
			throws UnsupportedEncodingException {
		// Entries with a null key or value are skipped. Each kept pair is UTF-8 encoded and
		// followed by "&". For example, {tenantId=7, platform=ANDROID} gives
		// "tenantId=7&platform=ANDROID&", in HashMap iteration order.
		if (entry.getKey() != null && entry.getValue() != null) {
			builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			builder.append("=");
			builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			builder.append("&");
		}
	}
	
	private void removeTrailingCharacter(StringBuilder builder) {
		int length = builder.length();
		// Removes the final "&". An empty builder is left unchanged.
		if (length > 0) {
			builder.deleteCharAt(length - 1);
		}
	}
	
	
	private static class ServerCallTask extends AsyncTask<Void, Void, Void> {
		
		HTTPServerCall _call;
		
		
		ServerCallTask(HTTPServerCall call) {
			_call = call;
		}
		
		@Override
		protected Void doInBackground(Void... voids) {
			_call.tryToSendCall();
			return null;
		}
		
	}
	
}
