package com.pelmeria.android.common.lists;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import com.pelmeria.android.model.text.TextExtractor;

import java.util.List;

/**
 * Generic class to support a cursor on a {@link List}. The elements are
 * converted to one column cursor rows by a caller specified Text Extractor.
 * 
 * @param <T>
 *            The element class
 */
public class TextItemCursor<T> implements Cursor {
	private List<T> _items;
	private TextExtractor<T> _textExtractor;
	private int _position = -1;

	/**
	 * Creates a new cursor object.
	 * 
	 * @param list
	 *            The list to enumerate
	 * @param extractor
	 *            Decides which item text for each row
	 */
	public TextItemCursor(List<T> list, TextExtractor<T> extractor) {
		_items = list;
		_textExtractor = extractor;
	}

	@Override
	public void close() {
	}

	@Override
	public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public byte[] getBlob(int columnIndex) {
		return null;
	}

	@Override
	public int getColumnCount() {
		// Returns 0 even though getString returns data for any column index.
		return 0;
	}

	@Override
	public int getColumnIndex(String columnName) {
		return 0;
	}

	@Override
	public int getColumnIndexOrThrow(String columnName)
			throws IllegalArgumentException {
		return 0;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return null;
	}

	@Override
	public String[] getColumnNames() {
		return null;
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public double getDouble(int columnIndex) {
		return 0;
	}

	@Override
	public Bundle getExtras() {
		return null;
	}

	@Override
	public float getFloat(int columnIndex) {
		return 0;
	}

	@Override
	public int getInt(int columnIndex) {
		return 0;
	}

	@Override
	public long getLong(int columnIndex) {
		return 0;
	}

	@Override
	public Uri getNotificationUri() {
		return null;
	}

	@Override
	public int getPosition() {
		return _position;
	}

	@Override
	public short getShort(int columnIndex) {
		return 0;
	}

	@Override
	public String getString(int columnIndex) {
		// The column index is ignored. The position must be a valid index into the list, or get
		// throws.
		T item = _items.get(_position);
		return _textExtractor.getText(item);
	}

	@Override
	public int getType(int columnIndex) {
		return 0;
	}

	@Override
	public boolean getWantsAllOnMoveCalls() {
		return false;
	}

	@Override
	public boolean isAfterLast() {
		// Always false, so loops must rely on the return value of moveToNext instead of this
		// method.
		return false;
	}

	@Override
	public boolean isBeforeFirst() {
		return false;
	}

	@Override
	public boolean isClosed() {
		return false;
	}

	@Override
	public boolean isFirst() {
		return _position == 0;
	}

	@Override
	public boolean isLast() {
		return _position == getCount() - 1;
	}

	@Override
	public boolean isNull(int columnIndex) {
		return false;
	}

	@Override
	public boolean move(int offset) {
		int pos = _position + offset;
		// the position moves even when it leaves the valid range
		_position = pos;
		if (pos < 0 || pos >= getCount())
			return false;
		return true;
	}

	@Override
	public boolean moveToFirst() {
		// Returns false for an empty list, which leaves the position at 0 with no item behind
		// it.
		_position = 0;
		return getCount() > 0;
	}

	@Override
	public boolean moveToLast() {
		// For an empty list this sets the position to -1.
		_position = getCount() - 1;
		return true;
	}

	@Override
	public boolean moveToNext() {
		return move(1);
	}

	/**
	 * Moves the cursor to the given position if it is a valid item index.
	 * 
	 * @param position The cursor index.
	 */
	@Override
	public boolean moveToPosition(int position) {
		// Out-of-range requests leave the position unchanged, unlike move, which stores any
		// position it computes.
		if (position < 0 || position >= getCount())
			return false;
		_position = position;
		return true;
	}

	@Override
	public boolean moveToPrevious() {
		return move(-1);
	}

	@Override
	public void registerContentObserver(ContentObserver observer) {
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public boolean requery() {
		return false;
	}

	@Override
	public Bundle respond(Bundle extras) {
		return null;
	}

	@Override
	public void setExtras(Bundle extras) {
	}

	@Override
	public void setNotificationUri(ContentResolver cr, Uri uri) {
	}

	@Override
	public void unregisterContentObserver(ContentObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

}
