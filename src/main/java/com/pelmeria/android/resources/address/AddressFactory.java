/*
 * Builds Address objects from a Resource: createAddress creates an instance of the resource's
 * class by reflection and gives it a new AddressFields from createAddressFields.
 */
package com.pelmeria.android.resources.address;

import com.pelmeria.android.ifxcore.Resource;

public class AddressFactory
{
    private Resource        _resource;

    public AddressFactory(final Resource resource)
    {
        _resource = resource;
    }

    public Address createAddress()
    {
        try
        {
            // The resource class must be Address or a subclass with a usable no-argument
            // constructor. Any failure, including a failed cast, is rethrown as an
            // IllegalStateException that keeps the original message and cause.
            final Address address = (Address)_resource.getResourceClass().newInstance();
            address.setFields(createAddressFields());
            return address;
        }
        catch (final Exception e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public AddressFields createAddressFields()
    {
        return _resource.createInstance(AddressFields.class);
    }
}
