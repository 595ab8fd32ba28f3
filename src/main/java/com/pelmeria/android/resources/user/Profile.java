/*
 * Holds a user's person data together with the ids of the default delivery and invoice addresses,
 * the selected store and delivery area, and the preferred stores. It also holds a
 * preferred-delivery flag and an extendable ProfileFields object. Only the fields object can be
 * replaced after construction; everything else comes from reading a stored profile.
 */
package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.person.Person;

import java.util.Arrays;

/**
 * The user's profile: the person and the preferred addresses, stores and delivery.
 */
public class Profile
{
	@SerializableField(position = 0, type = 22, optional = true)
	private Person _person;

	/**
	 * The address ids are byte-array identifiers, while the store and area ids below are 32-bit
	 * identifiers.
	 */
	@SerializableField(position = 1, type = 22, optional = true)
	private IdentByteArray _defaultDeliveryAddressId;

	@SerializableField(position = 2, type = 22, optional = true)
	private IdentByteArray _defaultInvoiceAddressId;

	@SerializableField(position = 3, type = 22, optional = true)
	private Ident32 _selectedStoreId;

	@SerializableField(position = 4, type = 22, optional = true)
	private Ident32 _selectedDeliveryAreaId;

	/**
	 * Not optional, and false when never set.
	 */
	@SerializableField(position = 5, type = 0)
	private boolean _preferredMethodDelivery;

	/**
	 * Starts as an empty array, so a profile built with the constructor gives an empty array
	 * rather than null from getPreferredStoreIds.
	 */
	@SerializableField(position = 6, type = 23)
	private Ident32[] _preferredStoreIds = new Ident32[0];

	@SerializableField(position = 7, type = 22)
	private ProfileFields _fields;

	public Profile()
	{
	}

	public Person getPerson()
	{
		return _person;
	}

	public IdentByteArray getDefaultDeliveryAddressId()
	{
		return _defaultDeliveryAddressId;
	}

	public IdentByteArray getDefaultInvoiceAddressId()
	{
		return _defaultInvoiceAddressId;
	}

	public Ident32 getSelectedStoreId()
	{
		return _selectedStoreId;
	}

	public Ident32 getSelectedDeliveryAreaId()
	{
		return _selectedDeliveryAreaId;
	}

	public boolean isPreferredMethodDelivery()
	{
		return _preferredMethodDelivery;
	}

	public Ident32[] getPreferredStoreIds()
	{
		return _preferredStoreIds;
	}

	public ProfileFields getFields()
	{
		return _fields;
	}

	/**
	 * The only setter; it lets callers attach a product's own ProfileFields subclass.
	 */
	public void setFields(ProfileFields fields)
	{
		_fields = fields;
	}

	@Override
	public String toString()
	{
		// The address ids, the delivery area, the delivery flag and the fields object are left out
		// of this text.
		return "Profile [person=" + _person + ", selectedStoreId=" + _selectedStoreId
				+ ", preferredStoreIds=" + Arrays.toString(_preferredStoreIds) + "]";
	}
}
