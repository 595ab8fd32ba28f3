/*
 * Holds the Product annotations repeated on one class. Reflection reads them through value here or
 * through getAnnotationsByType.
 */
package com.pelmeria.utils.componentfactory.annotations;

import com.pelmeria.utils.componentfactory.Product;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers one class under several products.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Products {

	Product[] value();
}
