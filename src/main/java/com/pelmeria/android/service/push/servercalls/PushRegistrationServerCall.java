/*
 * Registers the device's push token with the server. The call sends the tenant, token, platform
 * "ANDROID" and, when known, the language, along with session and installation headers. Each
 * sendCall cancels the previous registration and starts a fresh one.
 */
package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

import java.net.HttpURLConnection;
import java.util.Map;

public class PushRegistrationServerCall extends HTTPServerCall {
	
	private static final String PUSH_TOKEN_PARAMETER = "pushToken";
	
	private static PushRegistrationServerCall _call;
	
	
	private PushRegistrationServerCall() {
	
	}
	
	@Override
	protected String getServerURL() {
		return getPushService().getPushRegistrationURL();
	}
	
	@Override
	protected void addHeaders(HttpURLConnection connection) {
		addSessionIdHeader(connection);
		addInstallationIdHeader(connection);
	}
	
	@Override
	protected void addParameters(Map<String, String> parameters) {
		addTenantIdParameter(parameters);
		addPushTokenParameter(parameters);
		addPlatformParameter(parameters);
		addLanguageParameter(parameters);
	}
	
	
	/**
	 * synchronized makes the cancel-and-replace of _call one step, so concurrent callers still
	 * leave only the last call in _call.
	 */
	public static synchronized void sendCall() {
		// Only start a server call if push is enabled
		if (App.getInstance().getConfigBool(R.bool.isPushEnabled)) {
			cancelOngoingCallAndStartNew();
		}
	}
	
	private static void cancelOngoingCallAndStartNew() {
		if (_call != null) {
			_call.cancelServerCall();
		}
		_call = new PushRegistrationServerCall();
		_call.sendCallToServer();
	}
	
	private void addPushTokenParameter(Map<String, String> parameters) {
		String pushToken = getPushService().getPushToken();
		if (pushToken != null) {
			parameters.put(PUSH_TOKEN_PARAMETER, pushToken);
		} else {
			// Without a token the call ends at once with a ServerCallException built with false.
			// The session header, by contrast, is optional here.
			throw new ServerCallException(false);
		}
	}
	
}
