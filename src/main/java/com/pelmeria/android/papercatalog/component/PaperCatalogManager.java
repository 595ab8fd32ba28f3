package com.pelmeria.android.papercatalog.component;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCellModel;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdfium.PdfiumCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the catalog that is open (its book and its page renderer) and the cell models of the
 * catalog lists, one per catalog id, so a download running in one list shows in every list.
 */
public class PaperCatalogManager {

    /** Where the page PDFs lie in a catalog archive; %d is the page index. */
    public static final String PDF_PATH_TEMPLATE = "papercatalog/pdf/%d.pdf";

    /**
     * One instance per process, created lazily under the class lock.
     */
    private static PaperCatalogManager _instance;

    /**
     * Holds one cell model per catalog id. They are never removed, so every list showing a catalog
     * shares its download state.
     */
    private final Map<Ident32, PaperCatalogCellModel> _cellModels = new HashMap<>();
    private Ident32 _currentPaperCatalogId;
    private Book _book;
    private PdfCore _pdfCore;

    public static synchronized PaperCatalogManager getInstance() {
        if (_instance == null) {
            _instance = new PaperCatalogManager();
        }
        return _instance;
    }

    public synchronized PaperCatalogCellModel getPdfCellModel(Ident32 paperCatalogId) {
        PaperCatalogCellModel model = _cellModels.get(paperCatalogId);
        if (model == null) {
            model = new PaperCatalogCellModel(paperCatalogId);
            _cellModels.put(paperCatalogId, model);
        }
        return model;
    }

    /**
     * Opens a downloaded catalog: reads its archive and creates the page renderer for it. The
     * catalog open before is closed. Returns false when the archive cannot be opened.
     */
    public synchronized boolean openPaperCatalog(PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog) {
        Ident32 id = paperCatalog.getPaperCatalogId();
        // Reopening the catalog that is already open keeps its renderer instead of reading the
        // archive again.
        if (id.equals(_currentPaperCatalogId) && _book != null && _pdfCore != null) {
            return true;
        }
        String path = paperCatalog.getPath();
        // A catalog without a path cannot be opened, and the catalog open now stays open.
        if (path == null) {
            Log.e("IFXShop", "Paper catalog " + id + " is not available");
            return false;
        }
        // Closed before the new renderer is built, so a failure below leaves no catalog open
        // rather than the old one.
        close();
        Book book = new Book(paperCatalogInfo.getName(), id, path);
        try {
            _pdfCore = new PdfiumCore(book.getPageCount(), path, PDF_PATH_TEMPLATE);
        } catch (Exception e) {
            Log.e("IFXShop", "Cannot open paper catalog " + id + ": " + e.getMessage(), e);
            return false;
        }
        // The book and id are set only after the renderer exists, so a half-opened catalog never
        // becomes current.
        _book = book;
        _currentPaperCatalogId = id;
        return true;
    }

    /**
     * Closes the open catalog, if any.
     */
    public synchronized void close() {
        if (_pdfCore != null) {
            _pdfCore.destroy();
        }
        _pdfCore = null;
        _book = null;
        _currentPaperCatalogId = null;
    }

    public synchronized Book getBook() {
        return _book;
    }

    public synchronized PdfCore getPdfCore() {
        return _pdfCore;
    }

    public synchronized Ident32 getCurrentPaperCatalogId() {
        return _currentPaperCatalogId;
    }
}
