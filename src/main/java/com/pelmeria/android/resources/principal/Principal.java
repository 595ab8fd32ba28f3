/*
 * Abstract base for principals that exposes a name and reads itself from the legacy stream through
 * deserialize. Its two type codes, 0 and 1, tag the subclasses for getType and match the legacy
 * type byte and the preference value read by PrincipalFactoryLegacy.
 */
package com.pelmeria.android.resources.principal;

import com.pelmeria.android.appstart.migration.LegacyResourceReader;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.utils.defaults.IFXDefaultsSerializable;

import java.io.IOException;
import java.io.Serializable;

@PolymorphicObject(classes = { SimplePrincipal.class, DomainUserPrincipal.class })
public abstract class Principal implements IFXDefaultsSerializable, Polymorphic, Serializable
{
	public static final int SIMPLE_PRINCIPAL = 0;
	public static final int DOMAIN_USER_PRINCIPAL = 1;

	protected static final String KEY_NAME = "com.pelmeria.android.resources.principal.Principal_name";

	public abstract void deserialize(LegacyResourceReader resourceReader) throws IOException;

	public abstract String getName();

}
