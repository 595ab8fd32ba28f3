/*
 * Wraps another PdfCore and answers drawPage and getPageSize from two LruCaches before asking it.
 * Both drawPage and updatePage store their bitmaps under one key built from the book id, page,
 * page size and patch rectangle, so a later request for the same patch is served without
 * rendering. countPages and cancelDraw go straight to the wrapped core.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.LruCache;

import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.pdf.BitmapHolder;
import com.pelmeria.pdf.PdfCore;

/**
 * A PdfCore for the page previews: rendered patches and page sizes are kept in memory (by page and
 * patch), so scrolling back over the preview grid does not render the pages again. Everything else
 * is left to the wrapped core.
 */
public class CachingPdfCore implements PdfCore {

    /**
     * The bitmap cache is measured in bytes, because sizeOf returns getByteCount. At 4 bytes per
     * pixel, a 512x512 patch takes 1,048,576 bytes, so about eight such patches fit before the
     * least recently used one is evicted.
     */
    private static final int MAX_CACHE_BYTES = 8 * 1024 * 1024;

    private final PdfCore _core;
    private final ResourceManager _resourceManager;
    private final Book _book;
    private final LruCache<String, Bitmap> _bitmaps = new LruCache<String, Bitmap>(MAX_CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * No sizeOf here, so each entry counts as 1 and up to 256 page sizes are kept.
     */
    private final LruCache<Integer, PointF> _pageSizes = new LruCache<>(256);

    public CachingPdfCore(PdfCore core, ResourceManager resourceManager, Book book) {
        _core = core;
        _resourceManager = resourceManager;
        _book = book;
    }

    private String key(int pageIndex, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        // The book id keeps patches of different books apart when their page and patch numbers
        // match; with no book the key starts with "null". For example, page 3 at 600x800 with
        // patch 0,0,300x400 gives "<id>/3/600x800/0,0,300x400".
        return (_book != null ? _book.getId() : null) + "/" + pageIndex + "/" + pageW + "x" + pageH
                + "/" + patchX + "," + patchY + "," + patchW + "x" + patchH;
    }

    @Override
    public int countPages() {
        return _core.countPages();
    }

    @Override
    public Bitmap drawPage(int pageIndex, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        String key = key(pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
        Bitmap bitmap = _bitmaps.get(key);
        // A cached bitmap may have been recycled while still in the cache, so it counts as a miss
        // and is rendered again, which replaces the entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = _core.drawPage(pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
            // LruCache.put throws on a null value, and leaving a failed render out of the cache
            // means it is tried again next time.
            if (bitmap != null) {
                _bitmaps.put(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap updatePage(BitmapHolder h, int pageIndex, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        // Always rendered by the wrapped core. The result then replaces the cached patch, so a
        // later drawPage with the same arguments returns the updated bitmap.
        Bitmap bitmap = _core.updatePage(h, pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
        if (bitmap != null) {
            _bitmaps.put(key(pageIndex, pageW, pageH, patchX, patchY, patchW, patchH), bitmap);
        }
        return bitmap;
    }

    @Override
    public void cancelDraw(int pageIndex) {
        _core.cancelDraw(pageIndex);
    }

    /**
     * Only the cache is dropped: the wrapped core belongs to the open catalog.
     */
    @Override
    public void destroy() {
        _bitmaps.evictAll();
        _pageSizes.evictAll();
    }

    @Override
    public PointF getPageSize(int pageIndex) {
        PointF size = _pageSizes.get(pageIndex);
        if (size == null) {
            size = _core.getPageSize(pageIndex);
            // The null check matters because LruCache rejects null values; a missing size is asked
            // for again on the next call.
            if (size != null) _pageSizes.put(pageIndex, size);
        }
        return size;
    }
}
