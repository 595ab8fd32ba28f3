package com.pelmeria.utils.componentfactory;

/**
 * A repository that stores product factories
 */
public interface ProductRepository { //NO_UCD

	/**
	 * Finds a product factory by its id
	 */
	public ProductFactory find(Class<?> productId);

}
