/*
 * Sets the Inject-annotated fields of an object, including fields declared in its superclasses, to
 * a given value wherever the field's type accepts the value's runtime class. The factory variant
 * calls createValue only when the target has at least one such field, so no value is built for
 * objects with nothing to inject. A null value, given directly or returned by the factory, leaves
 * the target untouched.
 */
package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Injector { //NO_UCD

	interface ValueFactory {

		public Object createValue();

	}

	public static void inject(Object value, Object object) {
		if (value != null) {
			List<Field> fields = getInjectionFields(object);
			setValueIfType(fields, value, object);
		}
	}

	public static void inject(ValueFactory valueFactory, Object object) {
		List<Field> fields = getInjectionFields(object);
		if (!fields.isEmpty()) {
			Object value = valueFactory.createValue();
			if (value != null) {
				setValueIfType(fields, value, object);
			}
		}
	}

	static List<Field> getInjectionFields(Object object) {
		Class<?> clazz = object.getClass();
		return getInjectionFieldsRecursive(clazz, new ArrayList<Field>());
	}

	/**
	 * Recurses into the superclass before reading this class's declared fields, so the shared list
	 * runs from the top of the hierarchy down to the concrete class.
	 */
	private static List<Field> getInjectionFieldsRecursive(Class<?> clazz, List<Field> fields) {

		Class<?> superclazz = clazz.getSuperclass();
		if(superclazz != null ) {
			getInjectionFieldsRecursive( superclazz, fields);
		}

		Field[] declaredFields = clazz.getDeclaredFields();
		for (Field field : declaredFields) {
			if (field.isAnnotationPresent(Inject.class)) {
				fields.add(field);
			}
		}
		return fields;

	}



	private static void setValueIfType(List<Field> fields, Object value, Object target) {
		Class<?> valueClazz = value.getClass();
		boolean accessible;
		for (Field field : fields) {
			// A field typed as a supertype of the value's class matches too, e.g. a field of type
			// Object receives every injected value, and every matching field gets the same
			// instance.
			if (field.getType().isAssignableFrom(valueClazz)) {
				accessible = field.isAccessible();
				field.setAccessible(true);
				try {
					field.set(target, value);
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				field.setAccessible(accessible);
			}
		}
	}
}
