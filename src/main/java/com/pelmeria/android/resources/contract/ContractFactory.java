/*
 * Builds contracts from the class the Resource reports rather than from Contract directly, then
 * attaches freshly created ContractFields before returning.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.Resource;

/**
 * Creates contract resources of the registered (possibly overridden) classes.
 */
public class ContractFactory
{
    private Resource        _resource;

    public ContractFactory(final Resource resource)
    {
        _resource = resource;
    }

    public Contract createContract()
    {
        try
        {
            final Contract contract = (Contract)_resource.getResourceClass().newInstance();
            contract.setFields(createContractFields());
            return contract;
        }
        catch (final Exception e)
        {
            // Any failure, such as a class lacking an accessible no-argument constructor or not
            // being a Contract, is rethrown as IllegalStateException.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public ContractFields createContractFields()
    {
        return _resource.createInstance(ContractFields.class);
    }
}
