/*
 * Principal identified by a name and a domain, with equality and hashing over both fields. It
 * persists three ways: annotated fields for the serializer, deserialize for the legacy byte
 * stream, and read/write against a defaults store. In the defaults store each value is encrypted
 * through a DataProtection obtained from Factory.instance. The public constructor and the setters
 * reject null, but the empty constructor leaves both fields null until something reads them in.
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

public class DomainUserPrincipal extends Principal
{
	/**
	 * Same string as PrincipalFactoryLegacy.KEY_PRINCIPAL_DOMAIN, so read and the legacy loader
	 * look up the domain under one key.
	 */
	private static final String KEY_DOMAIN = "com.pelmeria.android.resources.principal.Principal_domain";

	@SerializableField(position = 0, type = 13)
	private String _name;

	@SerializableField(position = 1, type = 13)
	private String _domain;

	public DomainUserPrincipal()
	{
		// (required for deserialization)
	}

	/**
	 * Creates a new domain user principal.
	 * 
	 * @param name
	 *            The name of the principal
	 * @param domain
	 *            The domain name of the principal
	 */
	public DomainUserPrincipal(String name, String domain)
	{
		setName(name);
		setDomain(domain);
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
		DomainUserPrincipal that = (DomainUserPrincipal) o;
		// The getClass comparison means an object of any other class never counts as equal, even
		// with the same name and domain.
		return Objects.equals(_name, that._name) && Objects.equals(_domain, that._domain);
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		return Objects.hash(_name, _domain);
	}

	/** {@inheritDoc} */
	@Override
	public void deserialize(LegacyResourceReader reader) throws IOException
	{
		// Order must match the legacy stream, name first and then domain;
		// PrincipalFactoryLegacy.deserialize has already consumed the type byte.
		_name = reader.readOneByteString();
		_domain = reader.readOneByteString();
	}

	/** {@inheritDoc} */
	@Override
	public void read(IFXDefaultsReader reader) throws IfxDefaultsReadException
	{
		DataProtection dataProtection = Factory.instance.create(DataProtection.class);
		try
		{

			// Principal
			String value = reader.getString(KEY_NAME);
			// An absent key keeps the current value. A decryption failure on the domain happens
			// after the name has already been replaced.
			if (value != null)
			{
				_name = dataProtection.decrypt(value);
			}

			// Domain
			value = reader.getString(KEY_DOMAIN);
			if (value != null)
			{
				_domain = dataProtection.decrypt(value);
			}
		}
		catch (DataProtectionException e)
		{
			// Wraps the decryption failure so callers see only the reader's exception type.
			throw new IfxDefaultsReadException(e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void write(IFXDefaultsWriter writer)
	{
		DataProtection dataProtection = Factory.instance.create(DataProtection.class);

		// If encryption fails, writing stops without an error: a failure on the name writes
		// neither key, and a failure on the domain leaves only the name written.
		try
		{
			// Principal
			String principalEnc = null;
			// A null field is written as a null value for its key rather than being skipped.
			if (_name != null)
			{
				principalEnc = dataProtection.encrypt(_name);
			}
			writer.putString(KEY_NAME, principalEnc);

			// Domain
			String domainEnc = null;
			if (_domain != null)
			{
				domainEnc = dataProtection.encrypt(_domain);
			}
			writer.putString(KEY_DOMAIN, domainEnc);
		}
		catch (DataProtectionException ex)
		{
			// Ignore.
		}
	}

	/** {@inheritDoc} */
	@Override
	public String getName()
	{
		return _name;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return "DomainUserPrincipal{" + "_name='" + _name + '\'' + ", _domain='" + _domain + '\'' + '}';
	}

	public String getDomain()
	{
		return _domain;
	}

	public void setDomain(String domain)
	{
		if (domain == null)
		{
			throw new IllegalArgumentException("Invalid domain name: null"); //$NON-NLS-1$
		}
		_domain = domain;
	}

	/**
	 * Sets the name of the principal.
	 * 
	 * @param name
	 *            The name to set
	 */
	public void setName(String name)
	{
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
		return Principal.DOMAIN_USER_PRINCIPAL;
	}
}
