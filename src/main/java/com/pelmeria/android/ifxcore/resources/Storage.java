package com.pelmeria.android.ifxcore.resources;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

/** An interface off of which a data storage engine operates. */
public interface Storage 
{
	/**
	 * Loads a specific instance from a domain, type, and resource name.
	 * @param domain An identifier for the domain to operate in.
	 * @param type The type to attempt to load as.
	 * @param resourceName The name of the resource.
	 * @param context The context object to associate with the loaded resource.
	 * @return The loaded instance.
	 */
	public Object loadInstanceSynchronously(int domain, Ident type, String resourceName, DomainKey context) throws CoreException;

	/**
	 * Persists the in-RAM state of an instance to a specific domain, type, and context.
	 * @param domain An identifier for the domain to operate in.
	 * @param type The type to store.
	 * @param instance The instance in RAM to persist.
	 * @param resourceName The name to associate with the persisted instance.
	 * @param context The context object to associate with the persisted resource.
	 */
	public void storeInstanceSynchronously(int domain, Ident type, Object instance, String resourceName, DomainKey context) throws CoreException;

	/**
	 * Moves all instances of a domain from one context to another.
	 * @param domain An identifier for the domain to operate in.
	 * @param fromContext The context object from which to move. 
	 * @param toContext The context object to move to. 
	 */
	public boolean moveAllInstancesSynchronously(int domain, DomainKey fromContext, DomainKey toContext) throws CoreException;
	
}
