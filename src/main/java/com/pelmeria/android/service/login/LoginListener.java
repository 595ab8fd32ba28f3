package com.pelmeria.android.service.login;

/**
 * Listener for login or logout events
 */
public interface LoginListener {

	/**
	 * Gets the session ID after the change; after logout it is null.
	 */
	default void onSessionChanged(final String newSessionId) {

	}

	default void onLoggedIn() {

	}

	default void onLoggedOut() {

	}
}
