package com.pelmeria.utils.componentfactory;

import java.util.List;

/**
 * Provides information about the component assembly.
 * 
 */
public interface AssemblyContext {

	/**
	 * Provides access to the hierarchy of dependent components. The current
	 * dependency is at the end of the returned list. The previous dependency is
	 * one before.
	 */
	public List<Object> getProductHierarchy();

	/**
	 * Provides access to the hierarchy of dependent component ids. The current
	 * dependency is at the end of the returned list. The previous dependency is
	 * one before.
	 */
	public List<Class<?>> getProductIdHierarchy();

	/**
	 * Returns true if the specified product id is a parent of the current
	 * product in the assembly product id hierarchy.
	 */
	public boolean isChildOf(Class<?> dependencyId);
}
