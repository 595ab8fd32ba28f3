package com.pelmeria.utils.componentfactory;

/**
 * Builds and registers a component factory.
 * 
 */
public interface ComponentFactoryBuilder {
	/**
	 * Builds and registers a ComponentFactory.
	 * 
	 * @param builder builder of the product repository used by the factory
	 * @return The built ComponentFactory.
	 */
	public ComponentFactory buildComponentFactory(TreeProductRepositoryBuilder builder);
}
