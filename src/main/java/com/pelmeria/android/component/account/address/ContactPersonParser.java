package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Fills the person of an address with the names of a picked contact.
 */
@ProductId
public interface ContactPersonParser {

  /**
   * @param contactId id of the contact the picked postal address belongs to; may be empty
   * @param address   address whose person is filled in place
   */
  void parsePerson(String contactId, Address address, ContentResolver resolver);
}
