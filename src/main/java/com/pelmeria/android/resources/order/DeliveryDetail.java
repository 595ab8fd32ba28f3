/*
 * Holds the detail of one delivery: an array of packages plus an optional unload location, receipt
 * and signature, each marked with its serialization position. Equality and hashing both use all
 * four fields. The packages array is compared element by element, so two details holding equal
 * Package entries in the same order are equal even when the arrays are different objects.
 */
package com.pelmeria.android.resources.order;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.Data;
import com.pelmeria.android.resources.geolocation.GeoLocation;

import java.util.Arrays;
import java.util.Objects;

public class DeliveryDetail
{

	@SerializableField(position = 0, type = 23)
	private Package[] _packages;

	@SerializableField(optional = true, position = 2, type = 22)
	private Data _receipt;

	@SerializableField(optional = true, position = 3, type = 22)
	private Data _signature;

	@SerializableField(optional = true, position = 1, type = 22)
	private GeoLocation _unloadLocation;

	/**
	 * Constructor of the deliveryDetail object.
	 */
	public DeliveryDetail()
	{
	}

	/**
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		// The exact class check, rather than instanceof, means an instance of a subclass is never
		// equal to a DeliveryDetail.
		if(obj == null || this.getClass() != obj.getClass())
		{
			return false;
		}
		DeliveryDetail deliveryDetail = (DeliveryDetail)obj;
		// True only when all four fields match; Arrays.equals calls Package.equals on each pair
		// and treats two null arrays as equal, while Objects.equals treats two nulls as equal.
		return !(!Arrays.equals(this._packages, deliveryDetail._packages) || !Objects.equals(this._unloadLocation, deliveryDetail._unloadLocation) || !Objects.equals(this._receipt, deliveryDetail._receipt) || !Objects.equals(this._signature, deliveryDetail._signature));

	}

	/**
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		int i = Objects.hash(this._unloadLocation, this._receipt, this._signature);
		// Arrays.hashCode hashes the package contents so the result agrees with the element-wise
		// equals; a null array adds 0.
		i = 31 * i + Arrays.hashCode(this._packages);
		return i;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString()
	{
		return "DeliveryDetail{_packages=" + Arrays.toString(this._packages) + ", _unloadLocation=" + this._unloadLocation + ", _receipt=" + this._receipt + ", _signature=" + this._signature + "}";
	}

	/**
	 * @return the packages
	 */
	public Package[] getPackages()
	{
		// Returns the stored array itself, so changes made by the caller change this detail.
		return this._packages;
	}

	/**
	 * @return the receipt
	 */
	public Data getReceipt()
	{
		return this._receipt;
	}

	/**
	 * @return the signature
	 */
	public Data getSignature()
	{
		return this._signature;
	}

	/**
	 * @return the unloadLocation
	 */
	public GeoLocation getUnloadLocation()
	{
		return this._unloadLocation;
	}
}
