/*
 * Fills a given Address from a device contact. openContactPicker asks for READ_CONTACTS if needed
 * and opens a picker limited to postal-address entries. When the picker returns, onActivityResult
 * parses the picked postal entry into the Address and looks up the entry's contact_id. It then
 * parses that contact's person data into the same Address and notifies the listener. The Address
 * passed at construction is changed in place, and the same object is handed to the listener.
 */
package com.pelmeria.android.component.account.address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;

public class ContactAddressImporter implements ActivityResultListener {

  protected static final boolean LOG_DEBUG = App.LOG_DEBUG;
  /**
   * Used both to start the picker and to recognise its result in onActivityResult.
   */
  protected static final int PICK_CONTACT_REQUEST = 1;

  public interface ContactAddressImportListener {

    void onContactAddressImported(Address address);
  }

  private Address _address;
  private ActivityBase _activity;
  private ContactAddressImportListener _contactAddressImportListener;

  public ContactAddressImporter(ActivityBase activity, Address address,
      ContactAddressImportListener contactAddressImportListener) {
    _activity = activity;
    _address = address;
    _contactAddressImportListener = contactAddressImportListener;
  }

  /*
    Implements ActivityResultListener interface.
  */
  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    // Only the picker's request code is handled. The result code is not checked, so only a missing
    // intent or URI stops the import.
    switch (requestCode) {
      case PICK_CONTACT_REQUEST:
        if (data != null) {
          final Uri contactUri = data.getData();
          if (contactUri != null) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Address address = getAddress();

            ComponentFactory factory = Factory.instance;

            ContactAddressParser addressParser = factory
                .create(ContactAddressParser.class, _activity);
            // The parser writes the postal fields directly into the shared Address object.
            addressParser.parseAddress(contactUri, address, contentResolver);

            String[] contactUriProjection = {"contact_id"};
            // Stays empty if the query returns no cursor or no row, and is passed to the person
            // parser in either case.
            String contactId = "";

            // get contact id
            Cursor cursor = contentResolver
                .query(contactUri, contactUriProjection, null, null, null);
            if (cursor != null) {
              if (cursor.moveToFirst()) {
                contactId = ContactAddressParserUtil
                    .getString(cursor, "contact_id");
              }
              // The cursor is closed whether or not a row was read.
              cursor.close();
            }
            // get contact person data
            ContactPersonParser
                personParser = factory.create(ContactPersonParser.class, _activity);
            personParser.parsePerson(contactId, address, contentResolver);

            ContactAddressImportListener contactAddressImportListener =
                getContactAddressImportListener();
            // The listener is optional; without one the Address is still filled in but no one is
            // notified.
            if (contactAddressImportListener != null) {
              contactAddressImportListener.onContactAddressImported(address);
            }
          }
        }
        break;
    }
  }

  public void doOpenContactPicker() {
    Intent intent = new Intent(Intent.ACTION_PICK);
    // This content type limits the picker to structured postal-address rows, so the returned URI
    // points at an address row whose contact_id column links to its contact.
    intent.setType("vnd.android.cursor.dir/postal-address_v2");

    ActivityBase activity = getActivity();
    // Registering this object as the result listener is what routes the result to
    // onActivityResult; if the activity is not an ActivityStarter, nothing opens.
    if (activity instanceof ActivityStarter) {
      ((ActivityStarter) activity).startActivityForResult(intent, PICK_CONTACT_REQUEST, this);
    }
  }

  public ActivityBase getActivity() {
    return _activity;
  }

  public Address getAddress() {
    return _address;
  }

  public ContactAddressImportListener getContactAddressImportListener() {
    return _contactAddressImportListener;
  }

  public void openContactPicker() {
    ActivityBase activity = getActivity();
    // The picker opens at once when the permission is already granted; otherwise it opens only
    // after a grant.
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
        != PackageManager.PERMISSION_GRANTED) {
      activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
          102, new PermissionRequestListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
              // Only the first grant result is checked; a denial or an empty result silently does
              // nothing.
              if (grantResults.length > 0 && grantResults[0]
                  == PackageManager.PERMISSION_GRANTED) {
                doOpenContactPicker();
              }
            }
          });
    } else {
      doOpenContactPicker();
    }
  }
}
