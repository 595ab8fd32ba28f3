/*
 * Tells the push server that a message was opened or deleted. sendCall is gated by the
 * isPushEnabled flag and builds a new call for each message, so several can run at once. Each
 * request carries tenantId, messageId and action as parameters, plus session and installation
 * headers. For messageId 42 and DELETED, the parameters are messageId=42, action=deleted and the
 * tenant id.
 */
package com.pelmeria.android.service.push.servercalls;

import com.pelmeria.android.App;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;

import java.net.HttpURLConnection;
import java.util.Map;

public class PushMessageHandledServerCall extends HTTPServerCall {
	
	private static final String MESSAGE_ID_PARAMETER = "messageId";
	private static final String ACTION_URI_PARAMETER = "action";
	
	private long _messageId;
	private MessageAction _messageAction;
	
	
	public enum MessageAction {
		OPENED("opened"),
		DELETED("deleted"),
		;
		
		private final String _parameterKey;
		
		MessageAction(String parameterKey) {
			_parameterKey = parameterKey;
		}
		
		public String getParameterKey() {
			return _parameterKey;
		}
	}
	
	
	private PushMessageHandledServerCall(long messageId, MessageAction messageAction) {
		_messageId = messageId;
		_messageAction = messageAction;
	}
	
	@Override
	protected String getServerURL() {
		return getPushService().getPushMessageHandledURL();
	}
	
	@Override
	protected void addHeaders(HttpURLConnection connection) {
		// Without a session id the call ends at once with a ServerCallException built with false,
		// so it is not retried. The registration call, by contrast, sends without the header.
		if (CoreService.getSessionId() == null) {
			throw new ServerCallException(false);
		}
		addSessionIdHeader(connection);
		addInstallationIdHeader(connection);
	}
	
	@Override
	protected void addParameters(Map<String, String> parameters) {
		addTenantIdParameter(parameters);
		addMessageIdParameter(parameters);
		addActionURIParameter(parameters);
	}
	
	
	public static void sendCall(long messageId, MessageAction messageAction) {
		if (App.getInstance().getConfigBool(R.bool.isPushEnabled)) {
			PushMessageHandledServerCall pushCall = new PushMessageHandledServerCall(messageId, messageAction);
			pushCall.sendCallToServer();
		}
	}
	
	private void addMessageIdParameter(Map<String, String> parameters) {
		parameters.put(MESSAGE_ID_PARAMETER, String.valueOf(_messageId));
	}
	
	private void addActionURIParameter(Map<String, String> parameters) {
		parameters.put(ACTION_URI_PARAMETER, _messageAction.getParameterKey());
	}
	
}
