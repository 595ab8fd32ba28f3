package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A message shown to the user, as a dialog or a system notification.
 */
@ProductId
public interface RegularNotification extends Notification {

	/**
	 * Id the system notification is posted under, derived from the message id.
	 */
	int getNotificationId();

	/**
	 * Title and text shown in the dialog or system notification; the default product reads them
	 * from the "title" and "text" keys.
	 */
	String getTitle();

	String getText();

	/**
	 * URI opened from the notification's dialog, or null.
	 */
	String getActionURI();

	/**
	 * Whether the synced domains are synced before the notification is shown.
	 */
	boolean mustSync();
}
