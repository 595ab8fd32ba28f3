/*
 * Orders addresses in up to four steps. The address whose id equals the stored first id comes
 * first outright. After that, person name, town and street are compared case-insensitively, each
 * step only when the previous one tied. The first id is the only state; it is set before sorting,
 * and while it is null the first step is skipped.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Puts the first address (by id) at the top, then sorts by the person's name, town and street,
 * ignoring case; missing values sort last.
 */
@Product(path = "commerce", productId = AddressComparator.class)
public class DefaultAddressComparator implements AddressComparator {

  private Ident _firstAddressId;

  @Override
  public void setFirstAddressId(Ident firstAddressId) {
    _firstAddressId = firstAddressId;
  }

  @Override
  public int compare(Address a1, Address a2) {
    if (_firstAddressId != null) {
      // An address whose id does not equal the first id, including one with no id, never counts as
      // first.
      boolean first1 = _firstAddressId.equals(a1.getId());
      boolean first2 = _firstAddressId.equals(a2.getId());
      // This decides only when exactly one of the two is the first address, e.g. with first id 7,
      // compare(address 7, any other) returns -1. When both or neither match, the texts decide.
      if (first1 != first2) {
        return first1 ? -1 : 1;
      }
    }
    Person p1 = a1.getPerson();
    Person p2 = a2.getPerson();
    // A missing person gives a null name, which sorts after every named address.
    int result = compareText(p1 != null ? p1.getName() : null, p2 != null ? p2.getName() : null);
    if (result == 0) {
      PostalAddress pa1 = a1.getPostalAddress();
      PostalAddress pa2 = a2.getPostalAddress();
      result = compareText(pa1 != null ? pa1.getTown() : null, pa2 != null ? pa2.getTown() : null);
      if (result == 0) {
        result = compareText(pa1 != null ? pa1.getStreet() : null, pa2 != null ? pa2.getStreet() : null);
      }
    }
    return result;
  }

  private static int compareText(String s1, String s2) {
    // Nulls sort after any text and equal to each other: compareText(null, "Bern") is 1, and
    // compareText("bern", "Bern") is 0.
    if (s1 == null) {
      return s2 == null ? 0 : 1;
    }
    return s2 == null ? -1 : s1.compareToIgnoreCase(s2);
  }
}
