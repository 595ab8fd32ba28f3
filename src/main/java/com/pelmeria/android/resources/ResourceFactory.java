/*
 * Creates resource objects for the app. Generic instances are built by reflection from the class
 * that CoreService registers for a resource id. Addresses and contracts are built through
 * dedicated factories, which are created from their resource definitions on first use and reused
 * after that.
 */
package com.pelmeria.android.resources;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.address.AddressFactory;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFactory;
import com.pelmeria.android.service.core.CoreService;

public class ResourceFactory {

    private App _app;

    private ContractFactory _contractFactory;
    private AddressFactory _addressFactory;

    public ResourceFactory(App app) {
        _app = app;
    }

    public Address createAddress() {

        AddressFactory factory = getAddressFactory();
        return factory.createAddress();
    }

    public Contract createContract() {

        ContractFactory factory = getContractFactory();
        return factory.createContract();
    }

    /**
     * The resource id selects a definition whose class supplies the type of the new object; the
     * result is untyped, so callers must cast it.
     */
    public Object createInstance(int resourceId) {
        Resource definition = CoreService.getResource(resourceId);
        Class<?> theClass = definition.getResourceClass();

        try {
            // Needs an accessible no-argument constructor; any failure is rethrown unchecked with
            // the original exception as its cause.
            Object result = theClass.newInstance();
            return result;

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public AddressFactory getAddressFactory() {

        // Built on the first call and cached, so later calls return the same factory without
        // looking up the resource definition again.
        if (_addressFactory == null) {

            Resource resource = CoreService.getResource(ResourceId.ADDRESS);
            _addressFactory = new AddressFactory(resource);
        }
        return _addressFactory;
    }

    public ContractFactory getContractFactory() {
        // Uses the same lazy pattern as the address factory, keyed by the contract resource id.
        if (_contractFactory == null) {

            Resource resource = CoreService.getResource(ResourceId.CONTRACT);
            _contractFactory = new ContractFactory(resource);
        }
        return _contractFactory;
    }
}
