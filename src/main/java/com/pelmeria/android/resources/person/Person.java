/*
 * Abstract holder of the contact fields shared by both person kinds: name, phone, e-mail and fax.
 * All four are optional strings at positions 0 to 3, each with a getter and setter. Subclasses add
 * their own fields and report one of the two type codes declared here. The shared toString part is
 * meant to be embedded in a subclass's text.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * The person of an address or profile: a private (natural) person or a company (juristic person).
 * The address forms bind to its properties by name ("person.name", "person.phone", ...).
 */
@PolymorphicObject(classes = {
		NaturalPerson.class,
		JuristicPerson.class })
public abstract class Person implements Polymorphic
{
	// getType answers with these codes: NaturalPerson returns 0 and JuristicPerson returns 1.
	public static final int NATURAL_PERSON = 0;
	public static final int JURISTIC_PERSON = 1;

	@SerializableField(position = 0, optional = true, type = 13)
	protected String _name;

	@SerializableField(position = 1, optional = true, type = 13)
	protected String _phone;

	@SerializableField(position = 2, optional = true, type = 13)
	protected String _eMail;

	@SerializableField(position = 3, optional = true, type = 13)
	protected String _fax;

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getPhone()
	{
		return _phone;
	}

	public void setPhone(String phone)
	{
		_phone = phone;
	}

	public String getEMail()
	{
		return _eMail;
	}

	public void setEMail(String eMail)
	{
		_eMail = eMail;
	}

	public String getFax()
	{
		return _fax;
	}

	public void setFax(String fax)
	{
		_fax = fax;
	}

	@Override
	public String toString()
	{
		// Gives only the shared fields with no class name or brackets; each subclass wraps this
		// text in its own bracketed output.
		return "name=" + _name + ", phone=" + _phone + ", eMail=" + _eMail + ", fax=" + _fax;
	}
}
