/*
 * Feeds a list view with a book's bookmarks, one row per bookmarked page, in the order the
 * bookmark list sorts its page indices. The adapter registers itself as a bookmark-list observer
 * on construction. Each update replaces the cached indices and calls notifyDataSetChanged. getItem
 * turns a row's page index back into a Bookmark through the book, and getView labels the row with
 * the bookmark name, or with a formatted page number when the name is empty.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter implements ListAdapter, CatalogBookmarkListObserver
{
	/**
	 * Null until the first list update arrives, so getCount reports 0 until then instead of
	 * failing.
	 */
	private List<Integer> _bookmarkPageIndices;
	private Context _context;
	private Book _book;

	public BookmarkAdapter(Context context, Book book) {
		_context = context;
		_book = book;
		_book.addCatalogBookmarkListObserver(this, true);
	}

	@Override
	public int getCount()
	{
		return _bookmarkPageIndices != null ? _bookmarkPageIndices.size() : 0;
	}

	@Override
	public Bookmark getItem(int position)
	{
		// position indexes the sorted page list, not the bookmarks themselves; e.g. indices [3,
		// 10] make position 1 return the bookmark for page index 10.
		int pageIndex = _bookmarkPageIndices.get(position);
		return _book.getBookmarkForPageIndex(pageIndex);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Bookmark bookmark = getItem(position);
		int pageIndex = bookmark.getPageIndex();
		String label = bookmark.getName();
		// Unnamed bookmarks, null or empty, show the book's page number string formatted through
		// R.string.page_f.
		if (label == null || label.length() == 0)
		{
			String pageNumber = _book.getPageNumberForIndex(pageIndex);
			label = _context.getString(R.string.page_f, pageNumber);
		}
		TextView textView;
		// Only freshly inflated rows get the caret added to widget_frame; recycled rows already
		// carry one, so adding it again would stack carets.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.list_item_paper_catalog_content, null);
			textView = (TextView) convertView.findViewById(R.id.text);
			ViewGroup widgetFrame = (ViewGroup) convertView.findViewById(R.id.widget_frame);
			if (widgetFrame != null)
			{
				widgetFrame.addView(LayoutInflater.from(_context).inflate(R.layout.caret, null));
			}
		}
		else
		{
			textView = (TextView) convertView.findViewById(R.id.text);
		}
		textView.setText(label);
		// The page index is stored as the row tag so click handling can read the target page from
		// the view.
		convertView.setTag(pageIndex);
		return convertView;
	}

	@Override
	public void onCatalogBookmarkListUpdated(CatalogBookmarkList bookmarkList)
	{
		_bookmarkPageIndices = bookmarkList.getSortedPageIndices();
		notifyDataSetChanged();
	}
}
