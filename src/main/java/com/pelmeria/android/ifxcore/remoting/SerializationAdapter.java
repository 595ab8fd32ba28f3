/*
 * Writes any non-null value through a ResourceWriter according to its runtime type.
 * Self-serializing objects write themselves, and boxed primitives and strings use the matching
 * writer call. Arrays, collections and maps write a length and then each element through a new
 * adapter, so nesting is handled by recursion. Other enums and classes go to an EnumSerializer or
 * a ResourceSerializer. Reading is unsupported, and runtime failures are logged and rethrown.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.util.Log;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.serialization.EnumSerializer;
import com.pelmeria.android.ifxcore.serialization.ObjectSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.SerializationException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public final class SerializationAdapter implements SerializableResource 
{

	/**
	 * The constructor rejects null, so a null array element, collection element or map key makes
	 * serialize throw NullPointerException.
	 */
	private Object _object;
	
	SerializationAdapter(Object object)
	{
		Objects.requireNonNull(object);
		_object = object;
	}
	
	@Override
	public void deserialize(ResourceReader reader) throws IOException 
	{
		throw new UnsupportedOperationException("class does not support deserialization (yet)");
	}
	
	@Override
	public void serialize(ResourceWriter writer) throws IOException 
	{
		Class<?> objectClass = null;
		try
		{
			// Checked first, so a self-serializing type wins even if it is also a collection or
			// map.
			if(_object instanceof SerializableResource)
			{
				((SerializableResource)_object).serialize(writer);
			}
			else if (_object instanceof Float) 
			{
				// Float is widened to double and Short to int, so neither keeps its own width in
				// the stream.
				writer.writeDouble((Float)_object);
			}
			else if (_object instanceof Double) 
			{
				writer.writeDouble((Double)_object);
			}
			else if (_object instanceof Short) 
			{
				writer.writeInt((Short)_object);
			}
			else if (_object instanceof Integer) 
			{
				writer.writeInt((Integer)_object);
			}
			else if (_object instanceof Long) 
			{
				writer.writeLong((Long)_object);
			}
			else if (_object instanceof Boolean) 
			{
				writer.writeBoolean((Boolean)_object);
			}
			else if (_object instanceof Byte) 
			{
				writer.writeByte((Byte)_object);
			}
			else if (_object instanceof String) 
			{
				writer.writeString((String)_object);
			}
			else if(_object instanceof Collection<?>) 
			{
				serializeCollection(writer, (Collection<?>)_object);
			}
			else if (_object instanceof Map<?, ?>) 
			{
				serializeMap(writer, (Map<?, ?>)_object);
			}
			else
			{
				objectClass = _object.getClass();
								
				// Reflection lets primitive arrays such as int[] work too; each element is boxed
				// and dispatched again.
				if(objectClass.isArray())
				{
					serializeArray(writer, _object);
				}
				else
				{
					try 
					{
						ObjectSerializer serializer = null;
						
						if(objectClass.isEnum())
						{
							serializer = new EnumSerializer(objectClass);
							serializer.serializeInstance(_object, writer);
						}
						else
						{
							serializer = new ResourceSerializer(objectClass, null);
							serializer.serializeInstance(_object, writer);
						}						
					} 
					catch (SerializationException | ConfigurationException se)
					{
						// Checked serializer errors are wrapped so the outer catch logs and
						// rethrows them.
						throw new RuntimeException(se);
					}
				}
			}
		}
		catch (RuntimeException ex)
		{
			// Every nested adapter has this catch, so a failure deep in a structure is logged once
			// per enclosing level.
			Log.e("IFXRemoting", "serialization failure", ex);
		
			throw ex;
		}
	}
	
	private void serializeArray(ResourceWriter writer, Object array) throws IOException
	{
		int len = Array.getLength(array);
		writer.writeLength(len);
		for (int i = 0; i < len; i++) 
		{
			new SerializationAdapter(Array.get(array, i)).serialize(writer);
		}
	}
	
	private void serializeCollection(ResourceWriter writer, Collection<?> collection) throws IOException
	{
		writer.writeLength(collection.size());
		for (Object item : collection) 
		{
			new SerializationAdapter(item).serialize(writer);
		}
	}
	
	private void serializeMap(ResourceWriter writer, Map<?, ?> map) throws IOException
	{
		writer.writeLength(map.size());
		for (Map.Entry<?, ?> entry : map.entrySet()) 
		{
			new SerializationAdapter(entry.getKey()).serialize(writer);
			
			Object value = entry.getValue();
			// Values carry a presence flag, so null values are allowed: {a=1, b=null} writes
			// length 2, "a", true, 1, "b", false.
			boolean hasValue = value != null;
			writer.writeBoolean(hasValue);
			if (hasValue) 
			{
				new SerializationAdapter(value).serialize(writer);
			}
		}
	}

}
