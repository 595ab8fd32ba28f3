package com.pelmeria.android.service.push.servercalls;

/**
 * Ends a push server call; doRetry tells whether the call is tried again later.
 */
class ServerCallException extends RuntimeException {
	
	private final boolean _doRetry;
	
	/**
	 * No message or cause is kept; only the retry flag reaches the catcher.
	 */
	ServerCallException(boolean doRetry) {
		_doRetry = doRetry;
	}
	
	boolean doRetry() {
		return _doRetry;
	}
	
}
