package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.Notification;

import java.util.Map;

/**
 * Reads a push message's data into its notification and acts on it.
 */
public interface NotificationHandler {

	/**
	 * Call this before getNotification or handleNotification, which work on what it reads.
	 */
	void fromData(Map<String, String> data);

	Notification getNotification();

	void handleNotification();
}
