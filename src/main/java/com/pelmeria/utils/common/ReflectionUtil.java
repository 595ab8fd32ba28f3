package com.pelmeria.utils.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectionUtil {

	/**
	 * Creates an instance through the declared no-argument constructor, even if it is not public.
	 *
	 * @param type the type of the class
	 * @return an object instance
	 */
	public static <T> T newInstance(Class<T> type)
			throws IllegalAccessException, InvocationTargetException, InstantiationException,
			NoSuchMethodException {

		// Throws NoSuchMethodException if the class has no no-argument constructor.
		Constructor<T> constructor = type.getDeclaredConstructor();
		// Required so that private or package-private constructors can be invoked.
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
