package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.componentfactory.annotations.Products;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class as the implementation of productId under path. Not inherited:
 * a subclass is a product only when it carries its own annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(Products.class)
public @interface Product {

	/**
	 * Product path, e.g. "commerce/wholesale"; lookups fall back to the nearest ancestor path.
	 */
	String path();

	/**
	 * The type requested from the factory; every product here implements its productId.
	 */
	Class<?> productId();

	/**
	 * Any value but UNSPECIFIED limits the registration to that device type.
	 */
	FormFactor formFactor() default FormFactor.UNSPECIFIED;

	/**
	 * A singleton product is created once and then handed out again.
	 */
	boolean isSingleton() default false;
}
