/*
 * Feeds the search results list: each row stands for one page index from the latest result, and
 * its cell is bound to that page of the book. The list stays empty until setPageIndices is called,
 * and each call replaces the indices and refreshes the list.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.papercatalog.component.model.Book;

public class PaperCatalogSearchResultsAdapter extends BaseAdapter {
	private Context _context;
	private Book _book;
	private PaperCatalogSearchResultCell.PaperCatalogSearchResultCellFactory _cellFactory;
	private int[] _pageIndices;

	public PaperCatalogSearchResultsAdapter(Context context, Book book) {
		_context = context;
		_cellFactory = new PaperCatalogSearchResultCell.PaperCatalogSearchResultCellFactory(_context);
		_book = book;
	}

	@Override
	public int getCount() {
		return _pageIndices != null ? _pageIndices.length : 0;
	}

	@Override
	public Integer getItem(int offset) {
		// Positions outside the current indices return null instead of throwing.
		return _pageIndices != null && offset >= 0 && offset < _pageIndices.length ?
				_pageIndices[offset] : null;
	}

	@Override
	public long getItemId(int offset) {
		return offset;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Integer i = getItem(position);
		View view;
		Cell cell;
		// A recycled row is reused only if its tag holds a cell. Otherwise a new cell is made and
		// stored in the new view's tag for later reuse.
		if (convertView != null && convertView.getTag() != null) {
			view = convertView;
			cell = (Cell) view.getTag();
		} else {
			cell = _cellFactory.createCell();
			view = cell.getView();
			view.setTag(cell);
		}

		cell.setCellModel(_book.getPage(i));

		return view;
	}

	public void setPageIndices(int[] pageIndices) {
		_pageIndices = pageIndices;
		notifyDataSetChanged();
	}

}
