/*
 * Supplies the TextFilter base with the text an address is matched against. That text is the
 * person's name fields followed by the postal address parts, joined by spaces. Which name fields
 * are included depends on the person's type.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextFilter for addresses: matches the person's names and the postal address.
 */
public class AddressFilter extends TextFilter<Address> {

  public AddressFilter(String filterText) {
    super(filterText);
  }

  @Override
  protected String extractText(Address address) {
    // Fields that are unset may add null tokens here; all tokens are passed to
    // StringUtil.joinNonEmpty with a single space.
    List<String> tokens = new ArrayList<String>();
    Person person = address.getPerson();
    if (person != null) {
      // The person's name comes before the first name, so for a natural person the text reads last
      // name first.
      tokens.add(person.getName());
      if (person instanceof JuristicPerson) {
        tokens.add(((JuristicPerson) person).getDepartment());
        tokens.add(((JuristicPerson) person).getCompanyNameAttribute());
      } else if (person instanceof NaturalPerson) {
        tokens.add(((NaturalPerson) person).getFirstName());
      }
    }
    // Without a postal address only the names are matched; with neither a person nor a postal
    // address the token list stays empty.
    PostalAddress postalAddress = address.getPostalAddress();
    if (postalAddress != null) {
      tokens.add(postalAddress.getStreet());
      tokens.add(postalAddress.getStreetNumber());
      tokens.add(postalAddress.getStreetAttribute());
      tokens.add(postalAddress.getZip());
      tokens.add(postalAddress.getTown());
    }
    return StringUtil.joinNonEmpty(tokens, " ");
  }
}
