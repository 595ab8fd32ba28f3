package com.pelmeria.android.resources;

/**
 * Kind of a shop domain; ShopConfiguration matches a configuration's name against these constants.
 */
public enum DomainType {
	/**
	 * Constant names are matched as text, so renaming one changes which configuration matches.
	 */
	PRIVATE,
	USER,
	ANALYTICS
}
