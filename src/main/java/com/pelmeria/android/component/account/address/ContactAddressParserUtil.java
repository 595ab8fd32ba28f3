package com.pelmeria.android.component.account.address;

import android.database.Cursor;

/**
 * Reads contact provider columns by name.
 */
public final class ContactAddressParserUtil {

  private ContactAddressParserUtil() {
  }

  /**
   * @return the column's text, or null when the cursor has no such column or the value is null
   */
  public static String getString(Cursor cursor, String columnName) {
    // Returns -1 for an unknown column, unlike getColumnIndexOrThrow.
    int index = cursor.getColumnIndex(columnName);
    return index >= 0 ? cursor.getString(index) : null;
  }
}
