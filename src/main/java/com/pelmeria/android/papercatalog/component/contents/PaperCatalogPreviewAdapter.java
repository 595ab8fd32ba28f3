/*
 * Supplies page thumbnails to a list, showing either every page of the PDF or only the page
 * indices in an optional filter list. Positions go through filteredIndex, so with the filter [3,
 * 7, 12] position 1 shows page 7 with item id 7. The core is wrapped in CachingPdfCore, and the
 * size of the first page requested sets the aspect ratio used for every new thumbnail.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;

import java.util.List;

public class PaperCatalogPreviewAdapter extends BaseAdapter {

    private PdfCore _pdfCore;
    private Context _context;
    private App _app;
    private PointF _pageSize;
    private Book _book;
    private List<Integer> _filter;

    public PaperCatalogPreviewAdapter(Context context, App app, Book book, PdfCore core) {
        _context = context;
        _app = app;
        _book = book;
        _pdfCore = new CachingPdfCore(core, CoreService.getResourceManager(), book);
    }

    @Override
    public int getCount() {
        // Without a filter the count is the document's page count; with a filter it is the
        // filter's length.
        return (_filter != null) ? _filter.size() : _pdfCore.countPages();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return filteredIndex(index);
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        if(_pageSize == null) {
            // Measured once, from whichever position is requested first, and reused for all later
            // rows.
            _pageSize = _pdfCore.getPageSize(index);
        }

        PaperCatalogPagePreview thumb = null;
        if(view != null) {
            thumb = (PaperCatalogPagePreview)view;
            // A recycled cell keeps the pixel size it was created with.
            thumb.clear();
        } else {
            int thumbWidth = _context.getResources().getDimensionPixelSize(R.dimen.paperCatalogPreviewColumnWidth);
            // For example, a 200-pixel column and a 600×800 page give round(200 × 800 / 600) =
            // 267.
            int thumbHeight = Math.round(thumbWidth * _pageSize.y / _pageSize.x);
            thumb = new PaperCatalogPagePreview(_context, _book, _pdfCore, new Point(thumbWidth, thumbHeight));
        }
        thumb.setPage(filteredIndex(index), _pageSize);
        // Bookmark names are shown only in the filtered list.
        thumb.setShowBookmarkName(_filter != null);
        thumb.setTag(filteredIndex(index));
        return thumb;
    }

    // ==== Filter ====

    public int getNextFilteredPosition(int index) {
        // Returns the position of the first filtered page at or after index, and the last position
        // if there is none. With [3, 7, 12], index 8 gives 2 and index 0 gives 0. Without a
        // filter, index comes back unchanged; an empty filter yields -1.
        int result = index;
        if(_filter != null) {
            result = _filter.size() - 1;
            for(int i = 0;i < _filter.size();i++) {
                int value = _filter.get(i);
                if(value >= index) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public void setFilter(List<Integer> filter) {
        // Passing null restores the full page list, and the notify makes the list rebuild its
        // rows.
        _filter = filter;
        notifyDataSetChanged();
    }

    public boolean showsFilteredList() {
        return _filter != null;
    }

    private int filteredIndex(int index) {
        return (_filter != null) ? _filter.get(index) : index;
    }
}
