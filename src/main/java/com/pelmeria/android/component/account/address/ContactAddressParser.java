package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.net.Uri;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Fills an address with the postal address a contact picker returned.
 */
@ProductId
public interface ContactAddressParser {

  /**
   * @param contactUri URI of the picked postal address row
   * @param address    address to fill in place
   */
  void parseAddress(Uri contactUri, Address address, ContentResolver resolver);
}
