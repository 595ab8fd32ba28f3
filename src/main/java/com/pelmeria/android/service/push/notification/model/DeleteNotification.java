package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Asks to remove the notification of an earlier message.
 */
@ProductId
public interface DeleteNotification extends Notification {

	/**
	 * Message id of the earlier message whose notification is removed.
	 */
	long getDeletedMessageId();

	/**
	 * Folded from the deleted message id the same way as RegularNotification.getNotificationId, so
	 * the two match.
	 */
	int getDeletedNotificationId();
}
