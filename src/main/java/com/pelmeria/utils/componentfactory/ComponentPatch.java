package com.pelmeria.utils.componentfactory;

/**
 * A class that implements an object patch. This acts as a post-initializer
 * to configure the component.
 *
 */
public interface ComponentPatch<T> {

	/**
	 * Patch the component.
	 *
	 * @param component             component to patch
	 * @param factory               the factory producing the product to patch. The factory
	 *                              may be used to retrieve related components.
	 * @param context provides information about the component assembly.
	 */
	public void applyTo(T component, ComponentFactory factory, AssemblyContext context);
}
