/*
 * Copies the five values of a SerializableField annotation into plain fields. A static initialiser
 * reflects into the org.apache.harmony annotation runtime and inspects a sample annotated field.
 * From it, it learns the order of members in the proxy handler's internal elements array and
 * records that order as numbers. Each constructor call then reads member values directly from that
 * array by slot. If the classes are absent, the layout does not match, or reading fails, the
 * values are taken from the annotation's own methods instead.
 */
package com.pelmeria.android.ifxcore.annotations;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class SerializableFieldProxy {
	/**
	 * Distinct tags for the five members: configFieldNameToNum maps names to them, and
	 * assignConfigField maps them back to fields.
	 */
	private static final int TYPE = 1;
	private static final int POSITION = 2;
	private static final int OPTIONAL = 3;
	private static final int KEY = 6;
	private static final int REMOVABLE = 7;

	/**
	 * Member tag for each slot of the elements array, in array order. A null here makes every
	 * instance use fallbackInit.
	 */
	private static final int[] configFieldNums;

	private static Class<?> _annotationFactoryClazz;
	private static Class<?> _annotationMemberClazz;

	private static Field _elementsField;
	private static Field _nameField;
	private static Field _valueField;

	static {
		configFieldNums = lookupClasses();
	}

	private short _type;
	private short _position;
	private boolean _optional;
	private short _key;
	private boolean _removable;

	/**
	 * The reflective read is tried first. Any exception is logged, and fallbackInit then
	 * overwrites all five fields, so partial assignments never survive.
	 */
	public SerializableFieldProxy(SerializableField field) {
		if (configFieldNums != null) {
			try {
				init(field);
				return;
			} catch (Exception e) {
				Log.e("IFXCore", "Error in SerializableFieldProxy: " + e);
			}
		}

		fallbackInit(field);
	}

	private void fallbackInit(SerializableField field) {
		_type      = field.type();
		_position  = field.position();
		_optional  = field.optional();
		_key       = field.key();
		_removable = field.removable();
	}

	public short type() {
		return _type;
	}

	public short position() {
		return _position;
	}

	public boolean optional() {
		return _optional;
	}

	public short key() {
		return _key;
	}

	public boolean removable() {
		return _removable;
	}

	private static int[] lookupClasses() {
		try {
			_annotationFactoryClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationFactory");
			_annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");
			Class<?> memberArrayClazz = Class.forName("[Lorg.apache.harmony.lang.annotation.AnnotationMember;");
			_annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");

			_elementsField = _annotationFactoryClazz.getDeclaredField("elements");
			_elementsField.setAccessible(true);

			_nameField = _annotationMemberClazz.getDeclaredField("name");
			_nameField.setAccessible(true);

			_valueField = _annotationMemberClazz.getDeclaredField("value");
			_valueField.setAccessible(true);

			// The sample sets only position and type, giving a known annotation to probe. If its
			// handler is not the Harmony factory class, the reflective path is dropped.
			Field sampleField = SerializableFieldSample.class.getDeclaredField("field");
			SerializableField sampleAnnotation = sampleField.getAnnotation(SerializableField.class);
			InvocationHandler sampleHandler = Proxy.getInvocationHandler(sampleAnnotation);
			if (sampleHandler.getClass() != _annotationFactoryClazz) {
				return null;
			}
			Object elements = _elementsField.get(sampleHandler);
			if (elements == null ||
				elements.getClass() != memberArrayClazz) {
				return null;
			}
			Object[] memberArray = (Object[])elements;
			// For example, if the elements hold members named type, position, optional, key and
			// removable in that order, the result is {1, 2, 3, 6, 7}.
			int[] result = new int[memberArray.length];
			for (int i = 0; i < memberArray.length; ++i) {
				String fieldName = (String)_nameField.get(memberArray[i]);
				result[i] = configFieldNameToNum(fieldName);
			}
			return result;
		}
		catch (ClassNotFoundException e) {
			// A missing class is logged as an error below API level 19 and only as debug from 19
			// upward.
			if (Build.VERSION.SDK_INT < 19)
				Log.e("IFXCore", "Error in SerializableFieldProxy.lookupClasses(): "+e);
			else
				Log.d("IFXCore","SerializableFieldProxy.lookupClasses(): "+e);
			return null;
		}
		catch (Throwable e) {
			Log.e("IFXCore", "Error in SerializableFieldProxy.lookupClasses(): "+e);
			return null;
		}
	}

	/**
	 * An unknown member name throws; lookupClasses catches it as a Throwable and returns null.
	 */
	private static int configFieldNameToNum(String name) {
		if (name.equals("type"))
			return TYPE;
		if (name.equals("position"))
			return POSITION;
		if (name.equals("optional"))
			return OPTIONAL;
		if (name.equals("key"))
			return KEY;
		if (name.equals("removable"))
			return REMOVABLE;
		throw new IllegalStateException("Unknown field " + name);
	}

	private void init(SerializableField field) throws Exception {
		InvocationHandler handler = Proxy.getInvocationHandler(field);
		if (handler.getClass() != _annotationFactoryClazz) {
			throw new RuntimeException("Unexpected proxy class: " + handler.getClass());
		}
		Object elementsObject = _elementsField.get(handler);
		if (elementsObject == null)
			throw new RuntimeException("Cannot access annotation member objects");

		Object[] elements = (Object[])elementsObject;
		// Assumes each instance's elements array has the sample's member order. An index past its
		// length throws, which sends the constructor to fallbackInit.
		for (int i = 0; i < configFieldNums.length; ++i) {
			Object value = _valueField.get(elements[i]);
			// A null value is skipped, leaving that field at zero or false.
			if (value != null) {
				assignConfigField(configFieldNums[i], value);
			}
		}
	}

	private void assignConfigField(int num, Object value) {
		if (num == TYPE) {
			_type = (Short) value;
		} else if (num == POSITION) {
			_position = (Short)value;
		}
		else if (num == OPTIONAL) {
			_optional = (Boolean)value;
		}
		else if (num == KEY) {
			_key = (Short)value;
		}
		else if (num == REMOVABLE) {
			_removable = (Boolean)value;
		}
		else {
			throw new IllegalStateException("Unknown field number " + num);
		}
	}

	@SuppressWarnings("unused")
	private static class SerializableFieldSample {
		@SerializableField(position = 0, type = 13)
		String field;
	}

}
