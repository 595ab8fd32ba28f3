/*
 * Lets a natively backed object take part both in the library's ResourceReader/ResourceWriter
 * serialization and in java.io serialization. Writing delegates to the subclass's writeToWriter.
 * Reading calls a static createWithReader(ResourceReader) factory on the concrete class and takes
 * over the peer of the object that factory builds. The java.io hooks adapt the object streams into
 * a reader and a writer, so both paths run the same code.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.AbstractResourceReader;
import com.pelmeria.android.ifxcore.serialization.AbstractResourceWriter;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public abstract class JNISerializable extends DanglingJNIObject implements Serializable, SerializableResource
{
	public JNISerializable(long peer)
	{
		super(peer);
	}

	@Override
	public final void deserialize(ResourceReader reader) throws IOException
	{
		// A reader that is not already a JNIReader is wrapped so the JNI-typed overload can be
		// called; serialize treats writers the same way.
		JNIReader jniReader = reader instanceof JNIReader ? (JNIReader) reader : JNIReaderWrapper.createWithManagedReader(reader);
		deserialize(jniReader);
	}

	@Override
	public final void serialize(ResourceWriter writer) throws IOException
	{
		JNIWriter jniWriter = writer instanceof JNIWriter ? (JNIWriter) writer : JNIWriterWrapper.createWithManagedWriter(writer);
		serialize(jniWriter);
	}

	public final void deserialize(JNIReader reader) throws IOException
	{
		try
		{
			// getDeclaredMethod looks only at the runtime class itself, so each concrete subclass
			// must declare its own createWithReader; one inherited from a superclass is not found
			// and ends in UnsupportedOperationException.
			Method factory = getClass().getDeclaredMethod("createWithReader", ResourceReader.class);
			factory.setAccessible(true);
			// The receiver is null because the factory is static; a null result from the factory
			// throws NullPointerException.
			setPeer(Objects.requireNonNull((JNISerializable) factory.invoke(null, reader)).getPeer(), true);
		} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException exception) {
			// An IOException thrown inside the factory is rethrown as is, so callers see the read
			// error rather than the unsupported-operation wrapper.
			if (exception instanceof InvocationTargetException && exception.getCause() instanceof IOException)
			{
				throw (IOException) exception.getCause();
			}
			throw new UnsupportedOperationException("Not serializable (requires createWithReader static method on implementation)", exception);
		}
	}

	public final void serialize(JNIWriter writer) throws IOException
	{
		writeToWriter(writer);
	}

	protected abstract void writeToWriter(JNIWriter writer) throws IOException;

	/**
	 * Java serialization hook that rebuilds the peer by running deserialize over bytes read from
	 * the object stream; only fixed-length reads are supported.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		deserialize(new AbstractResourceReader()
		{
			@Override
			protected byte doReadByte() throws IOException
			{
				return in.readByte();
			}

			@Override
			public byte[] read(int length) throws IOException
			{
				byte[] result = new byte[length];
				in.readFully(result);
				return result;
			}

			@Override
			public byte[] readAllBytes() throws IOException
			{
				throw new UnsupportedOperationException("unable to read all bytes in java.io.Serializable");
			}
		});
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		serialize(new AbstractResourceWriter()
		{
			@Override
			protected void doWriteByte(byte b) throws IOException
			{
				out.writeByte(b);
			}

			@Override
			protected void doWriteBytes(byte[] bytes) throws IOException
			{
				for (byte b : bytes)
				{
					writeByte(b);
				}
			}
		});
	}
}
