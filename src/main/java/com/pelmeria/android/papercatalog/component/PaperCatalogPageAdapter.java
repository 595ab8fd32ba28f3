package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.papercatalog.component.hotspot.HotSpotView;
import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.model.Page;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageAdapter;
import com.pelmeria.pdf.ui.PdfPageView;
import com.pelmeria.pdf.ui.ZoomPanLayout;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Pages of an open catalog for the catalog view. In a tall orientation each item is one page; in a
 * wide one each item is a spread: item 0 is the cover alone and item n holds pages 2n-1 and 2n.
 * Every page carries its hotspots as an overlay. The item view is tagged "position" + position.
 */
public class PaperCatalogPageAdapter extends PdfPageAdapter {

    private final Book _book;
    private final OnHotspotClickedListener _onHotspotClickedListener;
    /**
     * False until setOrientation reports a wide orientation, so single pages are shown first.
     */
    private boolean _spreads;

    public PaperCatalogPageAdapter(Context context, PdfCore pdfCore, Book book, OnHotspotClickedListener listener) {
        super(context, pdfCore);
        _book = book;
        _onHotspotClickedListener = listener;
    }

    /**
     * Switches between single pages and spreads; the pager is told that all items changed.
     */
    public void setOrientation(int orientation) {
        boolean spreads = DisplayUtil.isOrientationWide(orientation);
        // Only a real change of layout rebuilds the pager.
        if (spreads != _spreads) {
            _spreads = spreads;
            notifyDataSetChanged();
        }
    }

    private int getPageCount() {
        return getPdfCore().countPages();
    }

    @Override
    public int getCount() {
        int pageCount = getPageCount();
        // The cover stands alone and the other pages go in pairs. With 9 pages, 9/2+1 = 5 items (0
        // | 1,2 | 3,4 | 5,6 | 7,8). With 8 pages there are also 5 items, and the last holds page 7
        // alone.
        return _spreads ? pageCount / 2 + 1 : pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every item on notifyDataSetChanged, which a
        // switch between pages and spreads needs.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        Context context = getContext();
        ZoomPanLayout pageLayout = new ZoomPanLayout(context);
        if (_spreads && position > 0) {
            LinearLayout spread = new LinearLayout(context);
            spread.setOrientation(LinearLayout.HORIZONTAL);
            // Item n starts at page 2n-1: item 1 shows pages 1 and 2, and item 3 shows pages 5 and
            // 6.
            int left = 2 * position - 1;
            spread.addView(createPageView(left), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            // With an even page count, the last spread holds a single page.
            if (left + 1 < getPageCount()) {
                spread.addView(createPageView(left + 1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            pageLayout.addView(spread);
        } else {
            pageLayout.addView(createPageView(position));
        }
        // The tag lets the item view of a position be found in the pager.
        pageLayout.setTag("position" + position);
        collection.addView(pageLayout);
        return pageLayout;
    }

    private View createPageView(int pageIndex) {
        PdfPageView pageView = new PdfPageView(getContext(), getPdfCore());
        pageView.setPageIndex(pageIndex);
        // Without a book, pages are drawn without hotspots.
        if (_book != null) {
            Page page = _book.getPage(pageIndex);
            HotSpotView hotSpotView = new HotSpotView(getContext(), page.getHotspots(), page.getPageSize());
            hotSpotView.setOnHotspotClickedListener(_onHotspotClickedListener);
            pageView.setOverlay(hotSpotView);
        }
        return pageView;
    }
}
