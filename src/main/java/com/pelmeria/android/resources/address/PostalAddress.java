/*
 * Serializable postal address value with street, number, PO box, zip, town, country, an identifier
 * and a geolocation, plus a deliverability flag. Every field is a plain get/set pair with no
 * validation, and toString prints all of them. The SerializableField annotations mark deliverable,
 * street, zip and town as non-optional, while the other six may be left out.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.geolocation.GeoLocation;

import java.io.Serializable;

public class PostalAddress implements Serializable
{
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized before the
     * change incompatible when they are read back.
     */
    private static final long serialVersionUID = 20120518L;

    @SerializableField(position = 0, type = 0)
    private boolean _deliverable;

    /**
     * Non-optional, like zip and town at positions 5 and 6, yet the setters accept null for any of
     * them without complaint.
     */
    @SerializableField(position = 1, type = 13)
    private String _street;

    @SerializableField(optional=true, position = 2, type = 13)
    private String _streetNumber;

    @SerializableField(optional=true, position = 3, type = 13)
    private String _streetAttribute;

    @SerializableField(optional=true, position = 4, type = 13)
    private String _poBox;

    @SerializableField(position = 5, type = 13)
    private String _zip;

    @SerializableField(position = 6, type = 13)
    private String _town;

    @SerializableField(optional=true, position = 7, type = 13)
    private String _countryId;

    /**
     * The optional identifier and location are nested serialized objects rather than strings, so
     * toString relies on their own toString output.
     */
    @SerializableField(optional=true, position = 8, type = 22)
    private IdentByteArray _postalAddressId;

    @SerializableField(optional=true, position = 9, type = 22)
    private GeoLocation _location;


    @Override
    public String toString()
    {
        return "PostalAddress [_deliverable=" + _deliverable + ", _street=" + _street + ", _streetNumber=" + _streetNumber + ", _streetAttribute=" + _streetAttribute + ", _poBox=" + _poBox + ", _zip=" + _zip + ", _town=" + _town
                        + ", _countryId=" + _countryId + ", _postalAddressId=" + _postalAddressId + ", _location=" + _location + "]";
    }

    public String getCountryId()
    {
        return _countryId;
    }

    public GeoLocation getLocation()
    {
        return _location;
    }

    public String getPoBox()
    {
        return _poBox;
    }

    public IdentByteArray getPostalAddressId()
    {
        return _postalAddressId;
    }

    public String getStreet()
    {
        return _street;
    }

    public String getStreetAttribute()
    {
        return _streetAttribute;
    }

    public String getStreetNumber()
    {
        return _streetNumber;
    }

    public String getTown()
    {
        return _town;
    }

    public String getZip()
    {
        return _zip;
    }

    public boolean isDeliverable()
    {
        return _deliverable;
    }

    /**
     * Stores the value exactly as given; no format or length check on the country id happens here.
     */
    public void setCountryId(String countryId)
    {
        _countryId = countryId;
    }

    public void setDeliverable(boolean deliverable)
    {
        _deliverable = deliverable;
    }

    public void setLocation(GeoLocation location)
    {
        _location = location;
    }

    public void setPoBox(String poBox)
    {
        _poBox = poBox;
    }

    public void setPostalAddressId(IdentByteArray postalAddressId)
    {
        _postalAddressId = postalAddressId;
    }

    public void setStreet(String street)
    {
        _street = street;
    }

    public void setStreetAttribute(String streetAttribute)
    {
        _streetAttribute = streetAttribute;
    }

    public void setStreetNumber(String streetNumber)
    {
        _streetNumber = streetNumber;
    }

    public void setTown(String town)
    {
        _town = town;
    }

    public void setZip(String zip)
    {
        _zip = zip;
    }
}
