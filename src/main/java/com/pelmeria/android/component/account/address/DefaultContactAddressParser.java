/*
 * Queries the picked contact row for three structured-postal columns and writes them into the
 * address's postal address, creating one if needed. Only the first row is read. A null cursor or
 * an empty result leaves the address unchanged.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Copies street, zip and town of the picked structured postal address into the address's postal
 * address; the house number stays part of the street as the contact stores it.
 */
@Product(path = "commerce", productId = ContactAddressParser.class)
public class DefaultContactAddressParser implements ContactAddressParser {

  protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

  @Override
  public void parseAddress(Uri contactUri, Address address, ContentResolver resolver) {
    // Only these three columns are requested; ContactAddressParserUtil returns null for any the
    // cursor lacks, and that null is stored.
    String[] projection = {StructuredPostal.STREET, StructuredPostal.POSTCODE, StructuredPostal.CITY};
    Cursor cursor = resolver.query(contactUri, projection, null, null, null);
    if (cursor == null) {
      return;
    }
    try {
      if (cursor.moveToFirst()) {
        // The address is changed in place; an existing postal address keeps its other fields, such
        // as the street attribute, and only street, number, zip and town are overwritten.
        PostalAddress postalAddress = address.getPostalAddress();
        if (postalAddress == null) {
          postalAddress = new PostalAddress();
          address.setPostalAddress(postalAddress);
        }
        postalAddress.setStreet(ContactAddressParserUtil.getString(cursor, StructuredPostal.STREET));
        // Cleared because the contact's street value already holds the house number, so a
        // previously stored number would be repeated next to it.
        postalAddress.setStreetNumber(null);
        postalAddress.setZip(ContactAddressParserUtil.getString(cursor, StructuredPostal.POSTCODE));
        postalAddress.setTown(ContactAddressParserUtil.getString(cursor, StructuredPostal.CITY));
        // Logs the whole postal address, but only when the app's debug flag is set.
        if (LOG_DEBUG) {
          Log.d("IFXShop", "Got postal address from contact picker: " + postalAddress);
        }
      }
    } finally {
      // The finally block closes the cursor even if a setter or the log call throws.
      cursor.close();
    }
  }
}
