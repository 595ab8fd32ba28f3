/*
 * Makes a fresh instance of one fixed class on every create call through its no-argument
 * constructor, which may be non-public, and marks each result as new so ComponentFactoryImpl
 * injects, assembles and patches it.
 */
package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.common.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Produces components using the Class's default (null argument) constructor.
 * 
 */
public class DefaultProductFactory<P> implements ProductFactory {
	private final Class<?> _productClass;

	public DefaultProductFactory(Class<?> productClass) {
		_productClass = productClass;
	}

	@Override
	public <T> ProductCreationResult<T> create() {
		try {
			Object newObject = ReflectionUtil.newInstance(_productClass);
			@SuppressWarnings("unchecked")
			ProductCreationResult<T> result = new ProductCreationResult<T>((T) newObject, true);
			return result;
		} catch (InstantiationException exception) {
			// Each reflective failure, including an exception thrown by the constructor itself, is
			// wrapped in ProductManufactureException together with the class.
			throw new ProductManufactureException(_productClass, exception);
		} catch (IllegalAccessException exception) {
			throw new ProductManufactureException(_productClass, exception);
		} catch(NoSuchMethodException exception) {
			throw new ProductManufactureException(_productClass, exception);
		} catch (InvocationTargetException exception) {
			throw new ProductManufactureException(_productClass, exception);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> Class<T> getProductClass() {
		return (Class<T>) _productClass;
	}

	@Override
	public String toString() {
		return "DefaultProductFactory{_productClass=" + _productClass.getName() + "}";
	}
}
