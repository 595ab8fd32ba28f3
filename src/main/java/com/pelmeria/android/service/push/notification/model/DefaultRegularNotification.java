/*
 * Reads a regular push message from its data map. The base class reads the common fields, then the
 * title, text, action URI and sync flag are read by key, and a notification id is derived from the
 * message id. The getters only return what fromData stored, so before fromData runs they give
 * null, false or 0.
 */
package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.Product;

import java.util.Map;

@Product(path = "commerce", productId = RegularNotification.class)
public class DefaultRegularNotification extends NotificationBase implements RegularNotification {
	
	private static final String TITLE_FIELD = "title";
	private static final String TEXT_FIELD = "text";
	private static final String ACTION_URI_FIELD = "actionURI";
	private static final String MUST_SYNC_FIELD = "mustSync";
	
	private String _title;
	private String _text;
	private String _actionURI;
	private boolean _mustSync;
	private int _notificationId;
	
	
	@Override
	public void fromData(Map<String, String> data) {
		// Runs before the reads below, which take only a key.
		super.fromData(data);
		
		_title = readString(TITLE_FIELD);
		_text = readString(TEXT_FIELD);
		_actionURI = readString(ACTION_URI_FIELD);
		_mustSync = readBool(MUST_SYNC_FIELD);
		// Folded the same way as a delete message's id, so a delete for this message cancels it.
		_notificationId = hashLongToInt(getMessageId());
	}
	
	@Override
	public int getNotificationId() {
		return _notificationId;
	}
	
	@Override
	public String getTitle() {
		return _title;
	}
	
	@Override
	public String getText() {
		return _text;
	}
	
	@Override
	public String getActionURI() {
		return _actionURI;
	}
	
	@Override
	public boolean mustSync() {
		return _mustSync;
	}
	
}
