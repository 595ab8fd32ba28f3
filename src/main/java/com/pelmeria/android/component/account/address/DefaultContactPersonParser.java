/*
 * Works in two steps. parseNameFields queries the contact's data rows twice, once for the
 * structured name and once for the organization, and stores the results in three instance fields.
 * parsePerson then copies those fields into the address's person according to its type. The fields
 * are shared state that is reset at the start of each parse, so an instance only ever holds the
 * names of the last contact it read.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Reads first name, last name and company of a contact from its data rows and puts them into the
 * address's person: a natural person gets first and last name, a juristic person the company (or,
 * without one, the full name).
 */
@Product(path = "commerce", productId = ContactPersonParser.class)
public class DefaultContactPersonParser implements ContactPersonParser {

  protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

  /**
   * Written by parseNameFields and read right afterwards by parsePerson; subclasses that override
   * parseNameFields can set them as well.
   */
  protected String _firstName;
  protected String _lastName;
  protected String _companyName;

  @Override
  public void parsePerson(String contactId, Address address, ContentResolver resolver) {
    parseNameFields(contactId, resolver);

    if (LOG_DEBUG) {
      Log.d("IFXShop", "Got person from contact picker: " + _firstName + " " + _lastName + " / " + _companyName);
    }

    Person person = address.getPerson();
    // A natural person's first and last name are overwritten, with null when the contact has no
    // structured name, which replaces any earlier values.
    if (person instanceof NaturalPerson) {
      NaturalPerson naturalPerson = (NaturalPerson) person;
      naturalPerson.setFirstName(_firstName);
      naturalPerson.setName(_lastName);
    } else if (person instanceof JuristicPerson) {
      // A non-empty company name wins; otherwise the given and family names are joined with a
      // space, e.g. a null company with "Anna" and "Miller" gives "Anna Miller".
      String name = StringUtil.joinNonEmpty(" ", _firstName, _lastName);
      person.setName(_companyName != null && !_companyName.isEmpty() ? _companyName : name);
    } else {
      Log.w("IFXShop", "Invalid Person: " + person);
    }
  }

  /**
   * Sets the name fields from the contact's structured name and organization rows; fields the
   * contact lacks become null.
   */
  protected void parseNameFields(String contactId, ContentResolver resolver) {
    // Reset first, so that an empty id or missing rows never leave names from an earlier call in
    // place.
    _firstName = null;
    _lastName = null;
    _companyName = null;
    if (contactId == null || contactId.isEmpty()) {
      return;
    }

    // A single selection serves both queries: its two placeholders are bound to the contact id and
    // to the row type each query asks for.
    String selection = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
    Cursor nameCursor = resolver.query(ContactsContract.Data.CONTENT_URI,
        new String[]{StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME}, selection,
        new String[]{contactId, StructuredName.CONTENT_ITEM_TYPE}, null);
    if (nameCursor != null) {
      // Only the first matching row is read, and no sort order is given, so a contact with several
      // name rows yields whichever row the provider returns first.
      if (nameCursor.moveToFirst()) {
        _firstName = ContactAddressParserUtil.getString(nameCursor, StructuredName.GIVEN_NAME);
        _lastName = ContactAddressParserUtil.getString(nameCursor, StructuredName.FAMILY_NAME);
      }
      nameCursor.close();
    }

    Cursor companyCursor = resolver.query(ContactsContract.Data.CONTENT_URI,
        new String[]{Organization.COMPANY}, selection,
        new String[]{contactId, Organization.CONTENT_ITEM_TYPE}, null);
    if (companyCursor != null) {
      // An organization row without a company column leaves _companyName null, which parsePerson
      // treats like having no company.
      if (companyCursor.moveToFirst()) {
        _companyName = ContactAddressParserUtil.getString(companyCursor, Organization.COMPANY);
      }
      companyCursor.close();
    }
  }
}
