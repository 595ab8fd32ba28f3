/*
 * A list cell that draws one catalog page through a PdfPageView, with a page label and a bookmark
 * icon layered on top. The constructor registers the cell as an observer of the book's bookmark
 * list, and the cell keeps the latest list it receives. setPage, setShowBookmarkName and each list
 * update all end in updateSubviews, which recomputes the label text and the icon visibility for
 * the current page.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageView;

public class PaperCatalogPagePreview extends RelativeLayout implements CatalogBookmarkListObserver {

    private PdfPageView _pdfPageView;
    private ImageView _bookmarkView;
    private TextView _pageNameView;
    private Book _book;
    private final PaperCatalogManager _app;
    private int _pageIndex;
    private boolean _showBookmarkName;
    private CatalogBookmarkList _catalogBookmarkList;

    /**
     * size is the thumbnail's pixel size. It is applied both to the page view and to the cell's
     * own list layout params, so the list gives every cell exactly that size.
     */
    public PaperCatalogPagePreview(Context context, Book book, PdfCore core, Point size) {
        super(context);
        _app = PaperCatalogManager.getInstance();
        _book = book;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.paper_catalog_preview_view, this);
        ViewGroup frame = (ViewGroup)view.findViewById(R.id.frame);
        _pageNameView = (TextView)findViewById(R.id.text);
        _bookmarkView = (ImageView)findViewById(R.id.bookmarked_icon);
        _pdfPageView = new PdfPageView(context, core);
        // Inserting the page view at child index 0 keeps it beneath the label and the icon.
        frame.addView(_pdfPageView, 0, new FrameLayout.LayoutParams(size.x, size.y));

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(size.x, size.y);
        setLayoutParams(params);

        // Raised again after the page view is added, so the overlays are drawn above it.
        _pageNameView.bringToFront();
        _bookmarkView.bringToFront();
        _book.addCatalogBookmarkListObserver(this, true);
    }

    public void clear() {

    }

    // ==== CatalogBookmarkListObserver ====

    @Override
    public void onCatalogBookmarkListUpdated(CatalogBookmarkList list) {
        // A null update keeps the previously held list but still refreshes the subviews.
        if(list != null) {
            _catalogBookmarkList = list;
        }
        updateSubviews();
    }

    public void setPage(int index, PointF size) {
        _pageIndex = index;
        _pdfPageView.setPageIndex(index);
        updateSubviews();
    }

    public void setShowBookmarkName(boolean showBookmarkName) {
        _showBookmarkName = showBookmarkName;
        updateSubviews();
    }

    private void updateSubviews() {
        String nameText = null;
        Bookmark bookmark = (_catalogBookmarkList != null) ?
                _catalogBookmarkList.getBookmark(_pageIndex) : null;
        // With names enabled and a bookmark on this page, the label is the bookmark's name. An
        // unnamed bookmark falls back to R.string.page_f filled with the page number, and
        // otherwise the plain page number is shown, such as "12".
        if(_showBookmarkName == true && bookmark != null) {
            nameText = bookmark.getName();
            if(nameText == null || nameText.length() == 0) {
                String pageNum = _book.getPageNumberForIndex(_pageIndex);
                nameText = getContext().getString(R.string.page_f, pageNum);
            }
        } else {
            nameText = _book.getPageNumberForIndex(_pageIndex);
        }
        _pageNameView.setText(nameText);
        // A null or empty label is removed from layout with GONE rather than shown blank.
        boolean visible = (nameText != null && nameText.length() > 0);
        _pageNameView.setVisibility(visible ? View.VISIBLE : View.GONE);
        _pageNameView.bringToFront();
        // The icon depends only on whether the page is bookmarked, not on _showBookmarkName.
        _bookmarkView.setVisibility(bookmark == null ? View.GONE : View.VISIBLE);
        _bookmarkView.bringToFront();
        _pdfPageView.invalidate();
        _pageNameView.invalidate();
        _bookmarkView.invalidate();
        requestLayout();
    }
}
