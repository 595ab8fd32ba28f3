package com.pelmeria.pdf

import android.graphics.Bitmap
import android.graphics.PointF

/**
 * Interface class defining the operations that must be supported by the engine being
 * used by IFXPdf.  If you'd like to add your own engine, it must implement
 * this interface.
 */
interface PdfCore {

    /**
     * Returns the number of pages in the currently loaded document. May be
     * invoked multiple times.
     * @return the number of pages
     */
    fun countPages(): Int

    /**
     * Renders a subset of a page as a bitmap.
     * @param pageIndex the page to render
     * @param pageW the page's width in pixels
     * @param pageH the page's height in pixels
     * @param patchX the left coordinate of the patch
     * @param patchY the top coordinate of the patch
     * @param patchW the patch's width in pixels
     * @param patchH the patch's height in pixels
     * @return the rendered bitmap
     */
    fun drawPage(pageIndex: Int, pageW: Int, pageH: Int, patchX: Int, patchY: Int, patchW: Int,
                 patchH: Int): Bitmap?

    /**
     * Updates a section of a page as represented by a bitmap. Called after a
     * change to an annotation.
     * @param h the holder containing the bitmap to update
     * @param pageIndex the page number to update
     * @param pageW the page's width in pixels
     * @param pageH the page's height in pixels
     * @param patchX the left coordinate of the updated rect
     * @param patchY the top coordinate of the updated rect
     * @param patchW the updated rect's width in pixels
     * @param patchH the updated rect's height in pixels
     * @return a bitmap to replace the old bitmap that has been updated,
     * or the same bitmap updated in place
     */
    fun updatePage(h: BitmapHolder, pageIndex: Int, pageW: Int, pageH: Int, patchX: Int, patchY: Int, patchW: Int,
                   patchH: Int): Bitmap?

    /**
     * Requests that the renderer stop rendering pages and shut down. This
     * method should be called on a different thread from rendering threads, as
     * a means to interrupt the rendering operation. Once the core has been
     * cancelled, it may be discarded and replaced with a new instance.
     * @param pageIndex
     * the page whose rendering should be cancelled
     */
    fun cancelDraw(pageIndex: Int)

    /**
     * Closes the currently loaded document, if any, and releases resources. An
     * instance may be reused after destroy has been called by loading another
     * document.
     */
    fun destroy()

    /**
     * Returns the size of the requested page. Note that pages may vary in
     * width and height.
     * @param pageIndex the page whose size should be returned
     * @return a pair (width, height) of the size the page will be when rendered
     */
    fun getPageSize(pageIndex: Int): PointF

}
