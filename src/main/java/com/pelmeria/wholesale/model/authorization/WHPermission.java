/*
 * Declares two shared Permission constants, each built from a fixed read-permission string.
 */
package com.pelmeria.wholesale.model.authorization;

import com.pelmeria.android.model.authorization.Permission;

public class WHPermission {
	public static final Permission TOP_NEWS = new Permission("TOPNEWS_READ_PERMISSION");
	public static final Permission PROMOTIONS = new Permission("PROMOTIONNEWS_READ_PERMISSION");
	
	
}
