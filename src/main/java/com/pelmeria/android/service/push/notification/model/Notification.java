package com.pelmeria.android.service.push.notification.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A push message's common fields, read from its data map. Serializable, since it travels as the
 * "notificationExtra" of intents.
 */
public interface Notification extends Serializable {

	void fromData(Map<String, String> data);

	String getPrincipalUsername();

	String getPrincipalDomainName();

	/**
	 * Boxed, unlike the other numeric fields, so it can be null.
	 */
	Integer getDomainId();

	/**
	 * A long; RegularNotification folds it to an int for its notification id.
	 */
	long getMessageId();

	int getTenantId();

	String getMessageCategory();

	long getOriginTime();

	long getMessageTime();

	long getValidUntilTime();
}
