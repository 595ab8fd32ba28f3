/*
 * The handler for regular push messages. It narrows getNotification to return a
 * RegularNotification, so callers need no cast.
 */
package com.pelmeria.android.service.push.notification.handler;

import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RegularNotificationHandler extends NotificationHandler {

	@Override
	RegularNotification getNotification();
}
