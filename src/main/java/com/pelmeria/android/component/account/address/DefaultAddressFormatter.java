/*
 * Builds a multi-line label for an address: lines for the person, chosen by person type, followed
 * by the postal lines. join() and appendLine() trim the values and drop blank ones. The result
 * therefore has no empty lines and no stray spaces, and is "" when nothing is set.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Plain text address, one part a line: the person (company, department and attribute, or first
 * and last name), street and number, street attribute, zip and town. Empty parts leave no line.
 */
@Product(path = "commerce", productId = AddressFormatter.class)
public class DefaultAddressFormatter implements AddressFormatter {

  @Override
  public CharSequence format(Address address) {
    StringBuilder b = new StringBuilder();

    Person person = address.getPerson();
    if (person != null) {
      if (person instanceof JuristicPerson) {
        JuristicPerson juristicPerson = (JuristicPerson) person;
        appendLine(b, juristicPerson.getName());
        appendLine(b, juristicPerson.getDepartment());
        appendLine(b, juristicPerson.getCompanyNameAttribute());
      } else if (person instanceof NaturalPerson) {
        NaturalPerson naturalPerson = (NaturalPerson) person;
        // A natural person gets first and last name on one line, e.g. " Anna " and "Miller" give
        // "Anna Miller"; a person of any other type shows only its name.
        appendLine(b, join(naturalPerson.getFirstName(), naturalPerson.getName()));
      } else {
        appendLine(b, person.getName());
      }
    }

    PostalAddress postalAddress = address.getPostalAddress();
    if (postalAddress != null) {
      // Street and number share a line, as do zip and town, e.g. "Main St" and "5" give "Main St
      // 5"; with a blank number only the street remains.
      appendLine(b, join(postalAddress.getStreet(), postalAddress.getStreetNumber()));
      appendLine(b, postalAddress.getStreetAttribute());
      appendLine(b, join(postalAddress.getZip(), postalAddress.getTown()));
    }
    return b.toString();
  }

  private static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }

  /**
   * When one side is blank, the other is returned untrimmed and possibly null or blank; appendLine
   * then trims it or drops it.
   */
  private static String join(String first, String second) {
    if (isBlank(first)) {
      return second;
    }
    return isBlank(second) ? first : first.trim() + " " + second.trim();
  }

  private static void appendLine(StringBuilder b, String value) {
    if (!isBlank(value)) {
      // A break is written before every line except the first, so the text has no leading or
      // trailing newline.
      if (b.length() > 0) {
        b.append('\n');
      }
      b.append(value.trim());
    }
  }
}
