/*
 * Reports two classes and their form factors claiming the same productId, with a message like "A
 * (X) conflicts with B (Y) for productId: P".
 */
package com.pelmeria.utils.componentfactory;

/**
 * Exception that communicates the conflicting use of annotation properties.
 * 
 */
public class ConflictingProductAnnotationException extends RuntimeException {
	public ConflictingProductAnnotationException(Class<?> productId,
			Class<?> classA, FormFactor formFactorA, Class<?> classB,
			FormFactor formFactorB) {
		super(getClassName(classA) + " (" + formFactorA + ") conflicts with "
				+ getClassName(classB) + " (" + formFactorB
				+ ") for productId: " + productId.getName());
	}

	private static String getClassName(Class<?> clazz) {
		// A null class is printed as "null" instead of failing.
		return (clazz == null) ? "null" : clazz.getName();
	}
}
