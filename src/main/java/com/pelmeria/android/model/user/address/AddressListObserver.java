package com.pelmeria.android.model.user.address;

import java.util.List;

/**
 * Told when the user's addresses change.
 */
public interface AddressListObserver {

  /**
   * Receives the whole address list after every change.
   */
  void onAddressesUpdated(List<Address> addresses);
}
