package com.pelmeria.utils.componentfactory;

/**
 * A factory that creates products
 */
public interface ProductFactory { //NO_UCD

	/**
	 * Creates a product
	 *
	 * @return the product
	 */
	<T> ProductCreationResult<T> create();

	/**
	 * Return the product class
	 */
	<T> Class<T> getProductClass();

}
