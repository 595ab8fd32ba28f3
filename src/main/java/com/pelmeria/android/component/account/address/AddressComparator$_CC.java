package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;

/**
 * Companion class holding the default compare method of {@link AddressComparator}.
 */
public final class AddressComparator$_CC {

  /**
   * Default compare that casts both arguments to Address; any other type throws
   * ClassCastException.
   */
  public static int $default$compare(AddressComparator comparator, Object o1, Object o2) {
    return comparator.compare((Address) o1, (Address) o2);
  }
}
