/*
 * Picks and prepares a handler for one incoming push payload. createNotificationHandler stores the
 * map, chooses a handler type from its "category" entry and creates it through the injected
 * component factory. It then passes the same map to the handler's fromData, so the handler is
 * ready for handleNotification.
 */
package com.pelmeria.android.service.push.notification;

import com.pelmeria.android.service.push.notification.handler.DeleteNotificationHandler;
import com.pelmeria.android.service.push.notification.handler.NotificationHandler;
import com.pelmeria.android.service.push.notification.handler.RegularNotificationHandler;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Map;

@Product(path = "commerce", productId = NotificationHandlerFactory.class)
public class DefaultNotificationHandlerFactory implements NotificationHandlerFactory {
	
	private static final String DELETE_CATEGORY = "DELETE";
	
	@Inject
	private ComponentFactory _factory;
	
	/**
	 * Holds the map from the latest createNotificationHandler(Map) call. The Class overload reads
	 * it, so it must be set before the category is dispatched.
	 */
	private Map<String, String> _data;
	
	
	@Override
	public NotificationHandler createNotificationHandler(Map<String, String> data) {
		_data = data;
		return createNotificationHandlerByCategory(data.get("category"));
	}
	
	protected NotificationHandler createNotificationHandlerByCategory(String category) {
		// The match is exact and case-sensitive. Only "DELETE" selects the delete handler; null,
		// "delete" or any other value falls through to the regular handler.
		if (category != null && category.equals(DELETE_CATEGORY)) {
			return createNotificationHandler(DeleteNotificationHandler.class);
		}
		return createNotificationHandler(RegularNotificationHandler.class);
	}
	
	protected final NotificationHandler createNotificationHandler(
			Class<? extends NotificationHandler> notificationHandler) {
		NotificationHandler handler = _factory.create(notificationHandler);
		handler.fromData(_data);
		return handler;
	}
	
}
