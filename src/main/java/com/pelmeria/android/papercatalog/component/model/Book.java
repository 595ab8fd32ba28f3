/*
 * Opens one catalog from a zip archive and serves its pages, page numbers, search index and
 * bookmarks. The constructor reads the structure entry and derives the page size, page number
 * lookup, search index and page cache from it; if any step throws, the error is logged and the
 * fields not yet set stay null. getPage creates Page objects on demand and keeps them, so repeated
 * calls return the same Page with its cached thumbnail and hotspots. Bookmark methods go through
 * the observable bookmark list of the catalog id and treat a missing model as no bookmarks.
 */
package com.pelmeria.android.papercatalog.component.model;

import android.util.Log;
import android.util.SparseArray;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchIndex;
import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.DisplayInfo;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.PaperCatalogStructure;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContent;

import java.util.zip.ZipFile;

public class Book {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private Ident32 _id;
    private String _name;
    private Size _pageSize;
    private PageNumberIndex _pageNumberIndex;
    private PaperCatalogStructure _structure;
    private PaperCatalogSearchIndex _paperCatalogSearchIndex;
    private ZipFile _zipFile;
    // pages created so far, by page index
    private SparseArray<Page> _pages;
    /**
     * Wraps the catalog's bookmark list; observers are attached and detached through
     * addCatalogBookmarkListObserver and removeCatalogBookmarkListObserver.
     */
    private CatalogBookmarkList.Observable _bookmarkListObservable;

    public Book(String name, Ident32 id, String path) {
        _id = id;
        _name = name;

        try {
            _zipFile = new ZipFile(path);
            // The structure entry supplies the page size, page count, page number labels and table
            // of content that the rest of this class reads.
            _structure = ZipUtil.deserializeZipEntry(_zipFile,
                    "papercatalog/PaperCatalogStructure.ifx",
                    PaperCatalogStructure.class);

            if (LOG_DEBUG) {
                Log.d("IFXShop", "Opening catalog '" + name + "', " +
                        "id=" + id + ", path=" + path);
                Log.d("IFXShop", _structure.toString());
            }

            DisplayInfo displayInfo = _structure.getDisplayInfo();
            _pageSize = new Size(displayInfo.getWidth(), displayInfo.getHeight());
            _pageNumberIndex = new PageNumberIndex(_structure);
            _paperCatalogSearchIndex = new PaperCatalogSearchIndex(_zipFile);
            // Initial capacity is the page count; entries are only added by getPage.
            _pages = new SparseArray<Page>(_structure.getPageCount());

        } catch (Exception e) {
        	Log.e("PDF","Error reading book "+e.getMessage(),e);
        }

        // load the stored bookmark list of this catalog, or create a new one
		_bookmarkListObservable = CatalogBookmarkList.loadOrCreate(_id);
	}

	/**
	 * notifyNow is passed unchanged to the observable.
	 */
	public void addCatalogBookmarkListObserver(CatalogBookmarkListObserver catalogBookmarkListObserver, boolean notifyNow) {
		_bookmarkListObservable.addObserver(catalogBookmarkListObserver, notifyNow);
	}

    public Bookmark getBookmarkForPageIndex(int pageIndex) {
        CatalogBookmarkList bookmarkList = _bookmarkListObservable.getModel();
        // A missing model yields null, the same answer as for a page without a bookmark.
        return bookmarkList != null ? bookmarkList.getBookmark(pageIndex) : null;
    }

    public String getCatalogName() {
        return _name;
    }

    public Ident32 getId() {
        return _id;
    }

    /**
     * Returns null when the label is not a known page number.
     */
    public Integer getIndexForPageNumber(String pageNumber) {
        return _pageNumberIndex.getIndexForPageNumber(pageNumber);
    }

    /**
     * Creates at most one Page per index and caches it; the index is not range-checked here.
     */
    public Page getPage(int pageIndex) {
        Page page = _pages.get(pageIndex);
        if (page == null) {
            page = new Page(pageIndex, this);
            _pages.put(pageIndex, page);
        }
        return page;
    }

    public int getPageCount() {
        return this._structure.getPageCount();
    }

    public String getPageNumberForIndex(int pageIndex) {
        return _pageNumberIndex.getPageNumberForIndex(pageIndex);
    }

    public Size getPageSize() {
        return _pageSize;
    }

    public PaperCatalogSearchIndex getPaperCatalogSearchIndex() {
        return _paperCatalogSearchIndex;
    }

    public TableOfContent getTableOfContent() {
        return _structure.getTableOfContent();
    }

    public ZipFile getZipFile() {
        return this._zipFile;
    }

    public boolean isPageBookmarked(int pageIndex) {
        CatalogBookmarkList bookmarkList = _bookmarkListObservable.getModel();
        return bookmarkList != null && bookmarkList.getBookmark(pageIndex) != null;
    }

    public void removeBookmark(int index) {
        CatalogBookmarkList bookmarkList = _bookmarkListObservable.getModel();
        if (bookmarkList != null)
            bookmarkList.removeBookmark(index);
    }

    public void removeCatalogBookmarkListObserver(CatalogBookmarkListObserver catalogBookmarkListObserver) {
        _bookmarkListObservable.removeObserver(catalogBookmarkListObserver);
    }

    /**
     * Does nothing when no bookmark list model is available.
     */
    public void saveBookmark(Bookmark bookmark) {
        CatalogBookmarkList catalogBookmarkList = _bookmarkListObservable.getModel();
        if (catalogBookmarkList != null) catalogBookmarkList.saveBookmark(bookmark);
    }
}
