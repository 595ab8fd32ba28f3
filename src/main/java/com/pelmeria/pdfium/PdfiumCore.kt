/*
 * Renders pages of a PDF through a native library, keeping one page open on the native side and
 * caching that page's width and height. Size and draw requests reopen the native page only when
 * their index differs from the last opened one, then read the cached size or draw a patch into a
 * bitmap. The overriding methods that touch page state are synchronized on the instance, so the
 * open index and cached size change together. After destroy, active is false and the draw methods
 * return null without calling native code.
 */
package com.pelmeria.pdfium

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.util.Log

import com.pelmeria.pdf.BitmapHolder
import com.pelmeria.pdf.PdfCore

private const val TAG = "PdfiumCore"
private const val DEBUG = false

class PdfiumCore(pageCount: Int, pathToZip: String, pdfPathTemplate: String) : PdfCore {

    /**
     * Handle returned by initNative; zero means native setup failed, and the constructor then
     * throws.
     */
    private var globals = 0L
    private val numPages: Int
    /**
     * -1 matches no page, so the first size or draw request always opens a page.
     */
    private var openPageIndex = -1
    private var active = true
    private var pageWidth = 0f
    private var pageHeight = 0f

    init {
        this.numPages = pageCount
        globals = initNative(pathToZip, pdfPathTemplate)
        if (globals == 0L) throw Exception("Failed to create pdfium core $pathToZip  $pdfPathTemplate $numPages")
    }

    override fun countPages(): Int {
        return numPages
    }

    private external fun initNative(zipPath: String, pdfPathTemplate: String): Long
    private external fun openPageNative(pageIndex: Int)
    private external fun getPageWidthNative(pageIndex: Int): Float
    private external fun getPageHeightNative(pageIndex: Int): Float
    private external fun drawPageNative(bitmap: Bitmap, width: Int, height: Int, x_origin: Int, y_origin: Int, x_end: Int, y_end: Int)
    private external fun destroyNative()

    companion object {
        // Runs when the class is first initialized, so the native library is loaded before any
        // external function is called.
        init {
            System.loadLibrary("ifxpdfium")
        }
    }

    override fun cancelDraw(pageIndex: Int) {
        Log.d(TAG, "Cancel NOT IMPLEMENTED YET")
    }

    private fun gotoPage(pPageIndex: Int) {
        if (DEBUG) Log.d(TAG, "gotoPage $pPageIndex")
        if (active) {
            val pageIndex: Int
            when {
                // Clamps the index: with 5 pages, a request for 10 opens page 4. openPageIndex
                // then holds 4, so every repeated request for 10 reopens the page.
                pPageIndex > numPages - 1 -> pageIndex = numPages - 1
                pPageIndex < 0 -> pageIndex = 0
                else -> pageIndex = pPageIndex
            }
            openPageNative(pageIndex)
            openPageIndex = pageIndex

            pageWidth = getPageWidthNative(pageIndex)
            pageHeight = getPageHeightNative(pageIndex)
        }
    }

    @Synchronized
    override fun getPageSize(pageIndex: Int): PointF {
        if (active && openPageIndex != pageIndex) {
            gotoPage(pageIndex)
        }
        // After destroy this returns the last cached size, or 0x0 if no page was ever opened.
        return PointF(pageWidth, pageHeight)
    }

    @Synchronized
    override fun destroy() {
        synchronized(this) {
            active = false
        }
        // active is cleared first, so later calls skip native work once the native state is gone.
        destroyNative()
        globals = 0
    }

    /**
     * Renders the patch into a copy of the holder's bitmap.
     */
    @Synchronized
    override fun updatePage(h: BitmapHolder, pageIndex: Int, pageW: Int, pageH: Int, patchX: Int, patchY: Int, patchW: Int, patchH: Int): Bitmap? {
        if (active) {
            var bitmap: Bitmap?
            if (openPageIndex != pageIndex) {
                gotoPage(pageIndex)
            }
            if (h != null) {
                bitmap = h.getBm()
            } else return null
            // For an out-of-range index the holder's own bitmap is returned undrawn. Otherwise an
            // ARGB_8888 copy is drawn on, and the holder's bitmap stays unchanged.
            if (bitmap != null) {
                if (pageIndex >= 0 && pageIndex <= numPages - 1) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    drawPageNative(bitmap, pageW, pageH, patchX, patchY, patchW, patchH)
                }
                return bitmap
            }
        }
        return null
    }

    @Synchronized
    override fun drawPage(
            pageIndex: Int,
            pageW: Int, pageH: Int,
            patchX: Int, patchY: Int, patchW: Int, patchH: Int): Bitmap? {
        // Zero sizes throw IllegalArgumentException before any page is opened.
        require(!(pageW == 0 || pageH == 0)) { "Invalid page size: " + pageW + "x" + pageH }
        require(!(patchW == 0 || patchH == 0)) { "Invalid patch size: " + patchW + "x" + patchH }
        if (active) {
            if (openPageIndex != pageIndex) {
                gotoPage(pageIndex)
            }
            System.currentTimeMillis()
            val bitmap = Bitmap.createBitmap(patchW, patchH, Bitmap.Config.ARGB_8888)
            System.currentTimeMillis()
            // Indices outside the document get a plain white patch of the requested size instead
            // of a native draw.
            if (pageIndex >= 0 && pageIndex <= numPages - 1) {
                drawPageNative(bitmap, pageW, pageH, patchX, patchY, patchW, patchH)
            } else {
                val canvas = Canvas(bitmap)
                canvas.drawColor(0xFFFFFFFF.toInt())
            }
            System.currentTimeMillis()
            return bitmap
        }
        return null
    }
}
