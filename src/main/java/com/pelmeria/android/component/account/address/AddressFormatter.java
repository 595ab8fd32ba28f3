package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns an address into the text shown in address lists.
 */
@ProductId
public interface AddressFormatter {

  /**
   * The default implementation separates parts with newlines and returns an empty string when all
   * parts are blank.
   */
  CharSequence format(Address address);
}
