/*
 * Exposes a native search service through the Search interface: each interface method that takes a
 * general DomainKey or AttributeSearch converts or casts it to the JNI type and calls the native
 * overload of the same name.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.jni.search.JNIAttributeSearch;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.Search;

@Proxy
public class JNISearch extends JNIObject implements Search
{
	protected JNISearch(long peer)
	{
		super(peer);
	}

	@Override
	public byte[] getIndexData(int domain, DomainKey domainKey)
	{
		return getIndexData(domain, JNIDomainKey.withDomainKey(domainKey));
	}

	@Override
	public native int[] getKeysInIndex(int domain);

	public native byte[] getIndexData(int domain, JNIDomainKey domainKey);

	@Override
	public void indexUpdated(int domain, byte[] data, DomainKey domainKey)
	{
		indexUpdated(domain, data, JNIDomainKey.withDomainKey(domainKey));
	}

	public native void indexUpdated(int domain, byte[] data, JNIDomainKey domainKey);

	@Override
	public AsyncResult<JNIAttributeSearch> startSearch(AttributeSearch attributeSearch, double cutoff)
	{
		// Only JNIAttributeSearch is accepted, and other implementations throw ClassCastException;
		// the cast is also what makes overload resolution pick the native method rather than this
		// one.
		return startSearch((JNIAttributeSearch) attributeSearch, cutoff);
	}

	public native AsyncResult<JNIAttributeSearch> startSearch(JNIAttributeSearch attributeSearch, double cutoff);
}
