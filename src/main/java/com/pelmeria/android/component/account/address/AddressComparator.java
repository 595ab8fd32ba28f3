package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

/**
 * Sort order of address lists; the address with the first address id (the default delivery
 * address) comes first.
 */
@ProductId
public interface AddressComparator extends Comparator<Address> {

  /**
   * @param firstAddressId id of the address sorted before all others; null for none
   */
  void setFirstAddressId(Ident firstAddressId);
}
