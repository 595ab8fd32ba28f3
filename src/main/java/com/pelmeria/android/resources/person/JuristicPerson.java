/*
 * A company form of Person that adds three optional strings: a company name attribute, a
 * department and a VAT number, each with a plain getter and setter. Their positions run from 0 to
 * 2, numbered apart from Person's own 0 to 3. getType answers JURISTIC_PERSON, which tells a
 * company apart from a private person.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * A company; its name is the company name, the attribute an additional name line.
 */
public class JuristicPerson extends Person
{
	@SerializableField(position = 0, optional = true, type = 13)
	private String _companyNameAttribute;

	@SerializableField(position = 1, optional = true, type = 13)
	private String _department;

	@SerializableField(position = 2, optional = true, type = 13)
	private String _vatNumber;

	/**
	 * All fields start null and are filled by the setters or when a stored company is read back.
	 */
	public JuristicPerson()
	{
		// Required for serialization
	}

	public String getCompanyNameAttribute()
	{
		return _companyNameAttribute;
	}

	public void setCompanyNameAttribute(String companyNameAttribute)
	{
		_companyNameAttribute = companyNameAttribute;
	}

	public String getDepartment()
	{
		return _department;
	}

	public void setDepartment(String department)
	{
		_department = department;
	}

	public String getVatNumber()
	{
		return _vatNumber;
	}

	public void setVatNumber(String vatNumber)
	{
		_vatNumber = vatNumber;
	}

	@Override
	public int getType()
	{
		// Returns 1, the code Person reserves for companies.
		return JURISTIC_PERSON;
	}

	@Override
	public String toString()
	{
		// The inherited name, phone, e-mail and fax are appended inside this bracket.
		return "JuristicPerson [companyNameAttribute=" + _companyNameAttribute + ", department=" + _department + ", vatNumber=" + _vatNumber + ", " + super.toString() + "]";
	}
}
