/*
 * A private-person form of Person that adds an optional prefix, first name and mobile phone, each
 * with a getter and setter, at positions 0 to 2. getType answers NATURAL_PERSON so a stored
 * private person is told apart from a company.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A private person.
 */
public class NaturalPerson extends Person
{
	@SerializableField(position = 0, optional = true, type = 13)
	private String _prefix;

	@SerializableField(position = 1, optional = true, type = 13)
	private String _firstName;

	@SerializableField(position = 2, optional = true, type = 13)
	private String _mobilePhone;

	/**
	 * Every field starts null until it is set or read back.
	 */
	public NaturalPerson()
	{
		// Required for serialization
	}

	public String getPrefix()
	{
		return _prefix;
	}

	public void setPrefix(String prefix)
	{
		_prefix = prefix;
	}

	public String getFirstName()
	{
		return _firstName;
	}

	public void setFirstName(String firstName)
	{
		_firstName = firstName;
	}

	public String getMobilePhone()
	{
		return _mobilePhone;
	}

	public void setMobilePhone(String mobilePhone)
	{
		_mobilePhone = mobilePhone;
	}

	@Override
	public int getType()
	{
		// Returns 0, the code Person reserves for private persons.
		return NATURAL_PERSON;
	}

	@Override
	public String toString()
	{
		return "NaturalPerson [prefix=" + _prefix + ", firstName=" + _firstName + ", mobilePhone=" + _mobilePhone + ", " + super.toString() + "]";
	}
}
