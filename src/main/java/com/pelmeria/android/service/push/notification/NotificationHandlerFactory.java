package com.pelmeria.android.service.push.notification;

import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Map;

/**
 * Chooses the handler for a received push message from its data.
 */
@ProductId
public interface NotificationHandlerFactory {

	/**
	 * data is the push message's string map, the same type NotificationHandler.fromData reads.
	 */
	NotificationHandler createNotificationHandler(Map<String, String> data);
}
