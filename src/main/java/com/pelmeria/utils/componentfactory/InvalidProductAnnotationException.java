package com.pelmeria.utils.componentfactory;

/**
 * A product annotation that can't be registered.
 */
public class InvalidProductAnnotationException extends RuntimeException {
	public InvalidProductAnnotationException(Class<?> productClass, String message) {
		// The message follows the class name after one space.
		super(productClass.getName() + " " + message);
	}
}
