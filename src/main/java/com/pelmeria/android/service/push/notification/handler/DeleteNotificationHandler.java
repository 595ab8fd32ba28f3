/*
 * The handler for delete push messages. It narrows getNotification to return a DeleteNotification,
 * so callers get that type without a cast.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.DeleteNotification;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeleteNotificationHandler extends NotificationHandler {

	@Override
	DeleteNotification getNotification();
}
