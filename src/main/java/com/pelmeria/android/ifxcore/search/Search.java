package com.pelmeria.android.ifxcore.search;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.domain.DomainKey;

/**
 * A search service that runs attribute searches over indexes.
 */
public interface Search
{
	/**
	 * Starts a search with a timeout of 0.
	 *
	 * @param query The AttributeSearch object, which defines the search.
	 *
	 * @return The asynchronous result of the search.
	 */
	public default AsyncResult<? extends AttributeSearch> startSearch(AttributeSearch query)
	{
		// A timeout of 0.0 is passed as given; what zero means is left to the implementation.
		return this.startSearch(query, 0.0);
	}

		
	/**
	 * Starts a search.
	 *
	 * @param query The AttributeSearch object, which defines the search.
	 * @param timeoutInSeconds The timeout of the search in seconds.
	 *
	 * @return The asynchronous result of the search.
	 */
	public AsyncResult<? extends AttributeSearch> startSearch(AttributeSearch query, double timeoutInSeconds);


	/**
	 * Returns the index data for the given domain.
	 */
	public byte[] getIndexData(int domain, DomainKey searchFilter);


	
	/**
	 * Notifies the search that the index data of the given domain changed.
	 */
	public void indexUpdated(int domain, byte[] indexData, DomainKey searchFilter);
	
	/**
	 * Returns the keys held in the index of the given domain.
	 */
	public int[] getKeysInIndex(int domain);

}
