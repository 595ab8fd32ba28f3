package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.resources.address.Address;

/**
 * Remote address validation; cancelable, so a pending validation can be aborted.
 */
public interface AddressService extends Cancelable {

    /**
     * Returns the corrected address, or an empty/null address when the given one is accepted as is.
     *
     * @throws AddressInvalidException when the server refuses the address.
     */
    Address validateAddress(Address address) throws AddressInvalidException;
}
