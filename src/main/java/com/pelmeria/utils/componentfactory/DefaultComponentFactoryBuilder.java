package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Builds the default ComponentFactory implementation. Applications should extend
 * this class and register their ProductFactories in the registerProducts()
 * method.
 * 
 */
public class DefaultComponentFactoryBuilder implements ComponentFactoryBuilder {
	private static final boolean LOG_DEBUG = false;

	private ProductPath _path;

	public DefaultComponentFactoryBuilder() {
		// Empty constructor
	}

	public DefaultComponentFactoryBuilder(String path) {
		setPath(path);
	}

	@Override
	public ComponentFactory buildComponentFactory(TreeProductRepositoryBuilder builder) {
		ProductPath path = getPath();
		// Fails when neither constructor argument nor setPath supplied a path.
		IfxAssert.assertNotNull(path, "Component factory path not set");

		ComponentPatchRegistryImpl patchRegistry = new ComponentPatchRegistryImpl();
		// Products and patches are registered before the repository is fetched, so the fetched
		// repository already holds them.
		registerProducts(builder, patchRegistry);
		TreeProductRepository repository = builder.getRepository(path);
		ComponentFactory factory = new ComponentFactoryImpl(repository, patchRegistry);

		return factory;
	}

	public void setPath(String path) {
		ValidationUtil.validateNotNull(path, "path");
		_path = new ProductPath(path);
	}

	/**
	 * Unlike the String overload, this overload accepts null. The null is only caught later, when
	 * the factory is built.
	 */
	public void setPath(ProductPath path) {
		_path = path;
	}

	protected ProductPath getPath() {
		return _path;
	}

	/**
	 * Override this method to add the application's ProductFactories and
	 * ComponentPatches to the productRepository, and to create any other objects.
	 * 
	 * @param productRepository builder of the product repository
	 * @param patchRegistry registry for component patches
	 */
	protected void registerProducts(TreeProductRepositoryBuilder productRepository, ComponentPatchRegistryImpl patchRegistry) {
	}
}
