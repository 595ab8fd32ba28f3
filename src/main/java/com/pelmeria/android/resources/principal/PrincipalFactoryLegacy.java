/*
 * Rebuilds a Principal from two legacy sources. loadFromPreEverquest reads a has-principal flag, a
 * type and encrypted strings from SharedPreferences, then picks the subclass by the type code.
 * deserialize reads a type byte from a legacy stream, creates an empty instance of the matching
 * subclass and lets it read its own fields.
 */
package com.pelmeria.android.resources.principal;

import android.content.SharedPreferences;

import com.pelmeria.android.appstart.migration.LegacyResourceReader;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;
import com.pelmeria.utils.common.IfxAssert;

import java.io.IOException;

public class PrincipalFactoryLegacy
{
	public static final String KEY_HAS_PRINCIPAL = "com.pelmeria.android.resources.principal.PrincipalFactory_hasPrincipal";
	private static final String KEY_PRINCIPAL_TYPE = "com.pelmeria.android.resources.principal.PrincipalFactory_principleType";
	public static final String KEY_PRINCIPAL_NAME = "com.pelmeria.android.resources.principal.Principal_name";
	public static final String KEY_PRINCIPAL_DOMAIN = "com.pelmeria.android.resources.principal.Principal_domain";

	public static Principal loadFromPreEverquest(SharedPreferences preferences, DataProtection dataProtection)
	{
		Principal principal = null;

		// Without the flag the method returns null and reads no other key.
		final boolean hasPrincipal = preferences.getBoolean(KEY_HAS_PRINCIPAL, false);

		if (hasPrincipal)
		{
			// A missing type defaults to -1, which falls into the failing default branch.
			final int principalType = preferences.getInt(KEY_PRINCIPAL_TYPE, -1);

			// Name
			String name = getAndDecryptString(preferences, KEY_PRINCIPAL_NAME, dataProtection);

			switch (principalType)
			{
			case Principal.SIMPLE_PRINCIPAL:
				principal = new SimplePrincipal(name);
				break;
			case Principal.DOMAIN_USER_PRINCIPAL:
				// Only domain principals read the domain key.
				String domain = getAndDecryptString(preferences, KEY_PRINCIPAL_DOMAIN, dataProtection);
				principal = new DomainUserPrincipal(name, domain);
				break;
			default:
				IfxAssert.fail("Invalid principal type: " + principalType); //$NON-NLS-1$
			}
		}

		return principal;
	}

	private static String getAndDecryptString(SharedPreferences preferences, String key, DataProtection dataProtection)
	{
		// Returns null when the key is absent or decryption throws; the constructors above reject
		// a null name or domain with IllegalArgumentException.
		String value = preferences.getString(key, null);
		if (value != null)
		{
			try
			{
				return dataProtection.decrypt(value);
			}
			catch (DataProtectionException e)
			{
				// intentionally left empty
			}
		}
		return null;
	}

	public static Principal deserialize(LegacyResourceReader resourceReader) throws IOException
	{
		Principal principal;
		// The byte must equal a Principal type code: 0 creates a SimplePrincipal and 1 a
		// DomainUserPrincipal, and that object's deserialize then reads the strings that follow.
		byte type = resourceReader.readByte();
		switch (type)
		{
		case Principal.SIMPLE_PRINCIPAL:
			principal = new SimplePrincipal();
			break;
		case Principal.DOMAIN_USER_PRINCIPAL:
			principal = new DomainUserPrincipal();
			break;
		default:
			IfxAssert.fail("Invalid principal type: " + type); //$NON-NLS-1$
			principal = null;
			break;
		}
		principal.deserialize(resourceReader);
		return principal;
	}

}
