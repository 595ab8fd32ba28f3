package com.pelmeria.android.model.user.address;

/**
 * Told when an address is loaded or changes.
 */
public interface AddressObserver {

  /**
   * Receives the address object each time it is loaded or updated.
   */
  void onAddressUpdated(Address address);
}
