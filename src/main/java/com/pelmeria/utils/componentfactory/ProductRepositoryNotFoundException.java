package com.pelmeria.utils.componentfactory;

/**
 * Neither the path nor any of its ancestors has a repository.
 */
public class ProductRepositoryNotFoundException extends RuntimeException {
	/**
	 * The caller builds the whole message; nothing is added here.
	 */
	public ProductRepositoryNotFoundException(String message) {
		super(message);
	}
}
