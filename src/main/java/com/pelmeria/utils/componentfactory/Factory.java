package com.pelmeria.utils.componentfactory;

/**
 * Holds the application's component factory.
 */
public class Factory {

	/**
	 * Null until assigned; callers such as the catalog tab use it without a check.
	 */
	public static ComponentFactory instance;
}
