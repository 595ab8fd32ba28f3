/*
 * Reads a delete payload: the base fields plus "deletedMessageId". That value is a long that
 * defaults to 0 when absent, and it is folded into an int notification id for cancelling.
 */
package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.Product;

import java.util.Map;

@Product(path = "commerce", productId = DeleteNotification.class)
public class DefaultDeleteNotification extends NotificationBase implements DeleteNotification {
	
	private static final String DELETED_MESSAGE_ID_FIELD = "deletedMessageId";
	
	private long _deletedMessageId;
	private int _deletedNotificationId;
	
	
	@Override
	public void fromData(Map<String, String> data) {
		super.fromData(data);
		
		_deletedMessageId = readLong(DELETED_MESSAGE_ID_FIELD);
		// Long.hashCode computes (int)(v ^ (v >>> 32)). For example, 5 stays 5, while 4294967296
		// becomes 1.
		_deletedNotificationId = hashLongToInt(_deletedMessageId);
	}
	
	@Override
	public long getDeletedMessageId() {
		return _deletedMessageId;
	}
	
	@Override
	public int getDeletedNotificationId() {
		return _deletedNotificationId;
	}
	
}
