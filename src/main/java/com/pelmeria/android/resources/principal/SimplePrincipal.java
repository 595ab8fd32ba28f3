/*
 * Principal identified by a name alone, compared and hashed by that name. Like
 * DomainUserPrincipal, it persists through annotated serialization, through a legacy stream read
 * by deserialize, and through read/write against a defaults store, where the name is encrypted by
 * a DataProtection from Factory.instance. The public constructor and setName reject null.
 */
package com.pelmeria.android.resources.principal;

import com.pelmeria.android.appstart.migration.LegacyResourceReader;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.defaults.IFXDefaultsReader;
import com.pelmeria.utils.defaults.IFXDefaultsWriter;
import com.pelmeria.utils.defaults.IfxDefaultsReadException;

import java.io.IOException;
import java.util.Objects;

public class SimplePrincipal extends Principal
{
	@SerializableField(position = 0, type = 13)
	private String _name;

	public SimplePrincipal()
	{
		// (required for deserialization)
	}

	/**
	 * Creates a new simple principal.
	 * 
	 * @param name
	 *            The name (id) of the principal
	 */
	public SimplePrincipal(String name)
	{
		setName(name);
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if ((o == null) || (getClass() != o.getClass()))
		{
			return false;
		}
		SimplePrincipal that = (SimplePrincipal) o;
		// Because the classes must match, a DomainUserPrincipal with the same name is never equal
		// to this object.
		return Objects.equals(_name, that._name);
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		return Objects.hash(_name);
	}

	/** {@inheritDoc} */
	@Override
	public void deserialize(LegacyResourceReader reader) throws IOException
	{
		// Reads one string after PrincipalFactoryLegacy.deserialize has consumed type byte 0.
		_name = reader.readOneByteString();
	}

	/**
	 * Read the values from a {@link IFXDefaultsReader}.
	 * 
	 * @param reader
	 */
	@Override
	public void read(IFXDefaultsReader reader) throws IfxDefaultsReadException
	{
		DataProtection dataProtection = Factory.instance.create(DataProtection.class);
		try
		{

			// Principal
			String value = reader.getString(KEY_NAME);
			// An absent key leaves the name as it was, so a fresh instance keeps null.
			if (value != null)
			{
				_name = dataProtection.decrypt(value);
			}
		}
		catch (DataProtectionException e)
		{
			// Decryption failures come out as the reader's exception type.
			throw new IfxDefaultsReadException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void write(IFXDefaultsWriter writer)
	{
		DataProtection dataProtection = Factory.instance.create(DataProtection.class);

		// An encryption failure is swallowed, and then nothing is written for the name.
		try
		{
			// Principal
			String principalEnc = null;
			// A null name is written as a null value under KEY_NAME.
			if (_name != null)
			{
				principalEnc = dataProtection.encrypt(_name);
			}
			writer.putString(KEY_NAME, principalEnc);

		}
		catch (DataProtectionException ex)
		{
			// Ignore.
		}
	}

	/**
	 * Returns the name.
	 */
	@Override
	public String getName()
	{
		return _name;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return "SimplePrincipal{" + "_name='" + _name + '\'' + '}';
	}

	/**
	 * Sets the name of the principal.
	 * 
	 * @param name
	 *            The name to set
	 */
	public void setName(String name)
	{
		// Null is rejected here, yet the empty constructor and read can still leave the name null.
		if (name == null)
		{
			throw new IllegalArgumentException("Invalid principal name: null"); //$NON-NLS-1$
		}
		_name = name;
	}

	/** {@inheritDoc} */
	@Override
	public int getType()
	{
		return Principal.SIMPLE_PRINCIPAL;
	}
}
