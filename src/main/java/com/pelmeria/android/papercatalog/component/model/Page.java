/*
 * Per-page data of a Book, loaded lazily: hotspots are read from the book's zip on first request
 * and kept, and the thumbnail object is created once and reused. Page number and page size are
 * taken from the owning book.
 */
package com.pelmeria.android.papercatalog.component.model;

import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.PageHotspots;

public class Page {
    private int _pageIndex;
    private Book _book;
    private Thumbnail _thumbnail;
    private Hotspot[] _hotspots;

    public Page(int pageIndex, Book book) {
        _pageIndex = pageIndex;
        _book = book;
    }

    /**
     * Only a thumbnail that has already been created can have a load running to stop.
     */
    public void cancel() {
        if (_thumbnail != null) _thumbnail.cancel();
    }

    public Hotspot[] getHotspots() {
        if (_hotspots == null) {
            // Locale.US keeps the index in ASCII digits, so page index 3 reads entry
            // papercatalog/hotspot/3.ifx.
            String entryPath = String.format(java.util.Locale.US, "papercatalog/hotspot/%d.ifx", this._pageIndex);
            PageHotspots pageHotspots = ZipUtil.deserializeZipEntry(_book.getZipFile(),
                    entryPath, PageHotspots.class);
            // if null, then we create an empty list so that we don't read
            // next time since it'll always be the same result
            _hotspots = pageHotspots != null ? pageHotspots.getHotspots() : new Hotspot[0];
        }
        return _hotspots;
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    public String getPageNumber() {
        return _book.getPageNumberForIndex(_pageIndex);
    }

    public Size getPageSize() {
        return _book.getPageSize();
    }

    public Thumbnail getThumbnail() {
        if (_thumbnail == null)
            _thumbnail = new Thumbnail(_pageIndex, _book);
        return _thumbnail;
    }
}
