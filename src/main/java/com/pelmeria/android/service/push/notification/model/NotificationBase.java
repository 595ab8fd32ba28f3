/*
 * Parses the fields shared by push payloads from their string map. fromData must run first: it
 * keeps the map and fills every field through the read helpers, which subclasses also call after
 * super.fromData for their own keys. A missing key gives null from readString and the optional
 * readers, and 0 or false from the required ones. Non-numeric text makes the numeric parsers throw
 * NumberFormatException.
 */
package com.pelmeria.android.service.push.notification.model;

import java.util.Map;

public abstract class NotificationBase implements Notification {
	
	private static final String PRINCIPAL_USERNAME_FIELD = "principal.username";
	private static final String PRINCIPAL_DOMAIN_NAME_FIELD = "principal.domainname";
	private static final String DOMAIN_ID_FIELD = "domainId";
	private static final String MESSAGE_ID_FIELD = "messageId";
	private static final String TENANT_ID_FIELD = "tenantId";
	private static final String CATEGORY_FIELD = "category";
	private static final String ORIGIN_TIME_FIELD = "originTime";
	private static final String MESSAGE_TIME_FIELD = "messageTime";
	private static final String VALID_UNTIL_TIME_FIELD = "validUntilTime";
	
	
	private String _principalUsername;
	private String _principalDomainName;
	private Integer _domainId;
	private long _messageId;
	private int _tenantId;
	private String _messageCategory;
	private long _originTime;
	private long _messageTime;
	private long _validUntilTime;
	
	/**
	 * transient keeps the raw map out of Java serialization, so only the parsed fields are
	 * written.
	 */
	private transient Map<String, String> _data;
	
	
	@Override
	public void fromData(Map<String, String> data) {
		_data = data;
		_principalUsername = readString(PRINCIPAL_USERNAME_FIELD);
		_principalDomainName = readString(PRINCIPAL_DOMAIN_NAME_FIELD);
		// Kept as an Integer so that a missing domainId stays null instead of becoming 0.
		_domainId = readOptionalInt(DOMAIN_ID_FIELD);
		_messageId = readLong(MESSAGE_ID_FIELD);
		// readInt never returns null, so unboxing into the int field cannot throw.
		_tenantId = readInt(TENANT_ID_FIELD);
		_messageCategory = readString(CATEGORY_FIELD);
		_originTime = readLong(ORIGIN_TIME_FIELD);
		_messageTime = readLong(MESSAGE_TIME_FIELD);
		_validUntilTime = readLong(VALID_UNTIL_TIME_FIELD);
	}
	
	@Override
	public String getPrincipalUsername() {
		return _principalUsername;
	}
	
	@Override
	public String getPrincipalDomainName() {
		return _principalDomainName;
	}
	
	@Override
	public Integer getDomainId() {
		return _domainId;
	}
	
	@Override
	public long getMessageId() {
		return _messageId;
	}
	
	@Override
	public int getTenantId() {
		return _tenantId;
	}
	
	@Override
	public String getMessageCategory() {
		return _messageCategory;
	}
	
	@Override
	public long getOriginTime() {
		return _originTime;
	}
	
	@Override
	public long getMessageTime() {
		return _messageTime;
	}
	
	@Override
	public long getValidUntilTime() {
		return _validUntilTime;
	}
	
	
	protected String readString(String key) {
		return _data.get(key);
	}
	
	protected long readLong(String key) {
		Long optionalLong = readOptionalLong(key);
		// A missing key yields 0. For example, a payload without "originTime" gives an origin time
		// of 0.
		long value = optionalLong != null ? optionalLong : 0;
		return value;
	}
	
	protected Long readOptionalLong(String key) {
		Long optionalLong = null;
		String stringValue = _data.get(key);
		if (stringValue != null) {
			optionalLong = Long.parseLong(stringValue);
		}
		return optionalLong;
	}
	
	protected Integer readInt(String key) {
		Integer optionalInt = readOptionalInt(key);
		Integer value = optionalInt != null ? optionalInt : 0;
		return value;
	}
	
	protected Integer readOptionalInt(String key) {
		Integer optionalInt = null;
		String stringValue = _data.get(key);
		if (stringValue != null) {
			optionalInt = Integer.parseInt(stringValue);
		}
		return optionalInt;
	}
	
	protected boolean readBool(String key) {
		Boolean optionalBool = readOptionalBool(key);
		boolean value = optionalBool != null ? optionalBool : false;
		return value;
	}
	
	protected Boolean readOptionalBool(String key) {
		Boolean optionalBool = null;
		String stringValue = _data.get(key);
		if (stringValue != null) {
			// parseBoolean ignores case and maps anything other than "true", such as "yes" or "1",
			// to false.
			optionalBool = Boolean.parseBoolean(stringValue);
		}
		return optionalBool;
	}
	
	protected int hashLongToInt(long longValue) {
		// Equals (int)(longValue ^ (longValue >>> 32)). Different longs can map to the same int.
		return Long.valueOf(longValue).hashCode();
	}
	
}
