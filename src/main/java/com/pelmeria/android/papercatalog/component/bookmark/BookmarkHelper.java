package com.pelmeria.android.papercatalog.component.bookmark;

import android.content.Context;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

/**
 * Opens the bookmark dialogs of a book: adding a bookmark to a page (named by the user, the given
 * title proposed) and renaming one.
 */
public class BookmarkHelper
{
	private final Context _context;
	private final Book _book;

	public BookmarkHelper(Context context, Book book)
	{
		_context = context;
		_book = book;
	}

	/**
	 * Returns the dialog already shown, so the caller can follow or dismiss it.
	 */
	public BookmarkDialog showAddBookmarkDialog(int pageIndex, String defaultName)
	{
		// A new bookmark for the page, with the given name proposed; the user can change the name
		// in the dialog.
		Bookmark bookmark = new Bookmark();
		bookmark.setPageIndex(pageIndex);
		bookmark.setName(defaultName);
		BookmarkDialog dialog = new BookmarkDialog(_context, _book, bookmark, _context.getString(R.string.bookmark_add));
		dialog.show();
		return dialog;
	}

	public BookmarkDialog showRenameBookmarkDialog(Bookmark bookmark)
	{
		// Renamed on a copy: an equal bookmark would not be saved again, and the old one is
		// replaced because it is on the same page.
		Bookmark copy = new Bookmark();
		copy.setPageIndex(bookmark.getPageIndex());
		copy.setName(bookmark.getName());
		BookmarkDialog dialog = new BookmarkDialog(_context, _book, copy, _context.getString(R.string.bookmark));
		dialog.show();
		return dialog;
	}
}
