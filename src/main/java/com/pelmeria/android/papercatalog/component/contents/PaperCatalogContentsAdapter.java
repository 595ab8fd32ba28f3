/*
 * Rows come from the table of contents that is read once from the book in the constructor. With no
 * table, getCount is 0, so getItem is never asked for a row. Each row shows the chapter title and
 * the page number that the book gives for the entry's page index.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContent;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContentEntry;
import com.pelmeria.ifxshop.R;

/**
 * The table of contents of a book: one row per chapter with its title and the printed number of
 * its first page.
 */
public class PaperCatalogContentsAdapter extends BaseAdapter {

    private final Context _context;
    private final Book _book;
    private final TableOfContent _tableOfContent;

    public PaperCatalogContentsAdapter(Context context, Book book) {
        _context = context;
        _book = book;
        // Read only here, so a table that changes later is not shown.
        _tableOfContent = book.getTableOfContent();
    }

    @Override
    public int getCount() {
        return _tableOfContent != null ? _tableOfContent.getEntryCount() : 0;
    }

    @Override
    public TableOfContentEntry getItem(int position) {
        return _tableOfContent.getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the page index, so the id passed to a click listener can be used directly
        // as a page. Two chapters starting on the same page share an id.
        return getItem(position).getPageIndex();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(_context).inflate(R.layout.list_item_paper_catalog_content, parent, false);
            // The page number view exists only in code. It is added once per inflated row, and its
            // id lets recycled rows find it again.
            TextView pageNumber = new TextView(_context);
            pageNumber.setId(android.R.id.text2);
            ((ViewGroup) view.findViewById(R.id.widget_frame)).addView(pageNumber);
        }
        TableOfContentEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.text)).setText(entry.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(_book.getPageNumberForIndex(entry.getPageIndex()));
        return view;
    }
}
