package com.pelmeria.utils.componentfactory;

/**
 * The product class could not be instantiated.
 */
public class ProductManufactureException extends RuntimeException {
	/**
	 * Names the concrete class, where ComponentAssemblyException names the productId.
	 */
	public ProductManufactureException(Class<?> productClass, Throwable cause) {
		super("Unable to create product: " + productClass.getName(), cause);
	}
}
