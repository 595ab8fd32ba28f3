package com.pelmeria.utils.componentfactory;

/**
 * No product is registered for the productId on the factory's path or any of its ancestors.
 */
public class ProductNotFoundException extends RuntimeException {
	/**
	 * productId must be non-null; only its name goes into the message.
	 */
	public ProductNotFoundException(Class<?> productId) {
		super("No product found for productId: " + productId.getName());
	}
}
