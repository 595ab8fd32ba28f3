/*
 * Holds one address record for serialization: a required read-only flag and fields object, plus an
 * optional person and an optional postal address, each reached through plain getters and setters.
 * isCompanyAddress works out whether it is a company address from the runtime type of the person.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.Person;

public class Address
{
    /**
     * Serialized first. setReadOnly and isReadOnly only store and report it; nothing here stops
     * the other setters when it is true.
     */
    @SerializableField(position = 0, type = 0)
    private boolean                _readOnly;

    @SerializableField(position = 1, optional=true, type = 22)
    private Person                  _person;

    @SerializableField(position = 2, optional=true, type = 22)
    private PostalAddress           _postalAddress;

    @SerializableField(position = 3, type = 22)
    private AddressFields           _fields;


    @Override
    public String toString()
    {
        return "Address [_readOnly=" + _readOnly + ", _person=" + _person + ", _postalAddress=" + _postalAddress + ", _fields=" + _fields + "]";
    }

    public AddressFields getFields()
    {
        return _fields;
    }

    public Person getPerson()
    {
        return _person;
    }

    public PostalAddress getPostalAddress()
    {
        return _postalAddress;
    }

    /**
     * True only when a person is set and that person is a JuristicPerson; a null person or any
     * other Person subtype gives false.
     */
    public boolean isCompanyAddress()
    {
        return (_person != null && _person instanceof JuristicPerson);
    }

    public boolean isReadOnly()
    {
        return _readOnly;
    }

    public void setFields(AddressFields fields)
    {
        _fields = fields;
    }

    public void setPerson(Person person)
    {
        _person = person;
    }

    public void setPostalAddress(PostalAddress postalAddress)
    {
        _postalAddress = postalAddress;
    }



    public void setReadOnly(boolean readOnly)
    {
        _readOnly = readOnly;
    }
}
