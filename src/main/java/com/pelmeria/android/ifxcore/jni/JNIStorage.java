/*
 * Wraps a native storage service behind the Storage interface; each interface method turns its
 * DomainKey arguments into JNIDomainKeys with JNIDomainKey.withDomainKey and calls the native
 * overload of the same name.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resources.Storage;

public class JNIStorage extends JNIObject implements Storage
{
	protected JNIStorage(long peer)
	{
		super(peer);
	}

	public native Object loadInstanceSynchronously(int domain, Ident ident, String variant, JNIDomainKey domainKey) throws CoreException;

	@Override
	public Object loadInstanceSynchronously(int domain, Ident ident, String variant, DomainKey domainKey) throws CoreException
	{
		// Passing the converted key is what selects the native overload; passing domainKey
		// unchanged would resolve back to this method and recurse until the stack overflows.
		return loadInstanceSynchronously(domain, ident, variant, JNIDomainKey.withDomainKey(domainKey));
	}

	public native boolean moveAllInstancesSynchronously(int domain, JNIDomainKey source, JNIDomainKey destination) throws CoreException;

	@Override
	public boolean moveAllInstancesSynchronously(int domain, DomainKey source, DomainKey destination) throws CoreException
	{
		// The source and destination keys are converted separately before the single native call.
		return moveAllInstancesSynchronously(domain, JNIDomainKey.withDomainKey(source), JNIDomainKey.withDomainKey(destination));
	}

	public native void storeInstanceSynchronously(int domain, Ident ident, Object value, String variant, JNIDomainKey domainKey) throws CoreException;

	@Override
	public void storeInstanceSynchronously(int domain, Ident ident, Object value, String variant, DomainKey domainKey) throws CoreException
	{
		storeInstanceSynchronously(domain, ident, value, variant, JNIDomainKey.withDomainKey(domainKey));
	}
}
