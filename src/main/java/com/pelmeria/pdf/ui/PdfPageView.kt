/*
 * Displays one PDF page from a PdfCore, fetching its size and rendering its bitmaps on AsyncTasks.
 * Setting pageIndex resets state and starts GetPageSizeTask, whose result sets pageSizePoints and
 * requests layout. onMeasure then fits the page into the offered box and records pageRect, and
 * onLayout starts a full-page render into fullTile. On zoom, onZoomTo renders the visible part of
 * pageRect into a separate zoomedTile that onDraw paints over the full page. An optional overlay
 * child stays invisible until the full bitmap is first drawn.
 */
package com.pelmeria.pdf.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.pelmeria.pdf.PdfCore

/**
 * Shows a page including an optional overlay. First renders a preview of the page,
 * and then replaces that with a high resolution version rendered in tiles.
 */
open class PdfPageView(context: Context,
                       val pdfCore: PdfCore) : ViewGroup(context), ZoomableView {

    /**
     * Filtering smooths the result when bitmaps are stretched to pageRect or to a tile rect.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val tmpRect = Rect()
    /**
     * Page size as reported by the core, null until GetPageSizeTask delivers it; onMeasure only
     * fits the page to it once it is set.
     */
    private var pageSizePoints: PointF? = null
    /**
     * Page bounds in this view's pixels, always starting at 0,0. It is null initially and after
     * reset, and the pageIndex setter gives it an empty Rect. onMeasure dereferences it, so
     * pageIndex must be set before the view is measured.
     */
    private var pageRect: Rect? = null
    /**
     * Whole-page render, null until onLayout starts one; once set, it stops later layouts from
     * starting another.
     */
    private var fullTile: Tile? = null
    /**
     * Render of the zoomed visible area, painted over fullTile; cleared when a zoom starts, when
     * zoomed out, or on a real resize.
     */
    private var zoomedTile: Tile? = null
    private var overlayView: View? = null

    init {
        // A ViewGroup skips its own onDraw unless told otherwise; this one draws the page.
        setWillNotDraw(false)
    }

    /**
     * Setting the index clears tiles and sizes, gives pageRect a fresh empty Rect, and queries the
     * size asynchronously. The field is assigned before the task runs, so the task's stale-index
     * check compares against the new value.
     */
    open var pageIndex: Int = 0
        set(value) {
            if (LOG_DEBUG) Log.d(LOG_TAG, "PageView.setPageIndex(): $value")
            reset()
            field = value
            pageRect = Rect()
            pageSizePoints = null
            GetPageSizeTask().execute(value)
        }

    /** Set an overlay view on top of the rendered page.
     *
     * @param overlay the view.
     */
    fun setOverlay(overlay: View) {
        // Replaces any existing children with the overlay, which stays hidden until onDraw first
        // paints the full page bitmap.
        overlayView = overlay
        overlay.visibility = View.INVISIBLE
        removeAllViews()
        addView(overlay)
    }

    override fun onStartZooming() {
        if (LOG_DEBUG) Log.d(LOG_TAG, "PageView.onStartZooming()")
        // Dropping the reference makes onDraw show only the full page while the gesture is in
        // progress.
        zoomedTile = null
    }

    override fun onZoomTo(left: Int, top: Int, right: Int, bottom: Int) {
        // A requested rect equal to the view's own bounds is treated as zoomed out.
        val viewRect = Rect(this.left, this.top, this.right, this.bottom)
        val zoomRect = Rect(left, top, right, bottom)
        if (pageRect != null) {
            val pageRect = this.pageRect
            val tileRect = Rect()
            // setIntersect stores the overlap in tileRect and returns false if there is none. For
            // example, zoom (100,100,300,300) with page (0,0,200,400) gives tile
            // (100,100,200,300).
            val visible = tileRect.setIntersect(zoomRect, pageRect!!)
            if (LOG_DEBUG) {
                Log.d(LOG_TAG, "PageView.zoomTo() ----------------------------------------- ")
                Log.d(LOG_TAG, "PageView.zoomTo(), left=$left, top=$top, right=$right, bottom=$bottom")
                Log.d(LOG_TAG, "PageView.zoomTo(), viewRect: $viewRect")
                Log.d(LOG_TAG, "PageView.zoomTo(), pageRect: $pageRect")
                Log.d(LOG_TAG, "PageView.zoomTo(), zoomRect: $zoomRect")
                Log.d(LOG_TAG, "PageView.zoomTo(), tileRect: $tileRect")
            }
            // With the full view shown, or no part of the page visible, no zoomed tile is needed.
            if (zoomRect == viewRect || !visible) {
                if (LOG_DEBUG) {
                    Log.d(LOG_TAG, "PageView.onZoomTo(): zoomed out, removed zoomed tile")
                }
                zoomedTile = null
            } else {
                if (zoomedTile != null) {
                    releaseBitmap(zoomedTile)
                }
                // A new Tile per zoom means a task still running for the previous tile writes its
                // bitmap into an object that is no longer drawn.
                zoomedTile = Tile()
                zoomedTile!!.rect = tileRect
                if (LOG_DEBUG) {
                    Log.d(LOG_TAG, "PageView.onZoomTo(), rendering tile for page $pageIndex, rect=$tileRect")
                }
                RenderTileTask().execute(zoomedTile)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Determine the size we want for our view
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                && pageSizePoints != null) {
            val maxX = MeasureSpec.getSize(widthMeasureSpec)
            val maxY = MeasureSpec.getSize(heightMeasureSpec)
            centerAndFitIntoBox(tmpRect, pageSizePoints!!.x, pageSizePoints!!.y, maxX, maxY)
            val sizeX = tmpRect.width()
            val sizeY = tmpRect.height()

            setMeasuredDimension(sizeX, sizeY)
            // pageRect keeps origin 0,0 and the fitted size; the centering offsets in tmpRect are
            // not used.
            pageRect!!.set(0, 0, sizeX, sizeY)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            pageRect!!.set(0, 0, measuredWidth, measuredHeight)
        }
        measureChildren()
        if (LOG_DEBUG)
            Log.d(LOG_TAG, "PageView.onMeasure(): pageIndex=" + pageIndex + ", width=" + MeasureSpec.toString(widthMeasureSpec) + ", " +
                    "height=" + MeasureSpec.toString(heightMeasureSpec) + " result=" + measuredWidth + "x" + measuredHeight)
    }

    /**
     * Measures the children to exactly the size of this view.
     */
    private fun measureChildren() {

        // The View will use the width and height we pass
        // on to the children
        val childWidthSpec =
                View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)

        val childHeightSpec =
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)

        // ViewGroup.measureChildren measures each child that is not GONE with these exact specs.
        super.measureChildren(childWidthSpec, childHeightSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "PageView.onLayout(): pageIndex=$pageIndex, left=$left, top=$top, right=$right, bottom=$bottom")
        }
        // The full render waits until the size is known and layout has run. A non-null fullTile
        // prevents renders on later layouts.
        if (fullTile == null && pageSizePoints != null) {
            renderPage()
        }
        val count = childCount
        for (i in 0 until count) {
            val v = getChildAt(i)
            // Each child is placed at the top-left with its measured size, which measureChildren
            // made equal to this view's size.
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        }
    }

    /**
     * Renders the full page.
     */
    private fun renderPage() {
        val width = measuredWidth
        val height = measuredHeight
        // A zero-sized measure starts no render and leaves fullTile null, so a later onLayout
        // retries.
        if (width <= 0 || height <= 0) {
            return
        }
        fullTile = Tile()
        // A copy, so that later updates to pageRect in onMeasure don't alter the rect this task
        // renders.
        val rect = Rect(pageRect)
        fullTile!!.rect = rect
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "PageView.renderPage(), rendering full page $pageIndex, rect=$rect")
        }
        RenderTileTask().execute(fullTile)
    }

    override fun onDraw(canvas: Canvas) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "PageView.onDraw(), pageIndex=$pageIndex")
        // The full page is stretched to pageRect first; the zoomed tile, if present, is painted
        // afterwards so it covers its area.
        val bmp = fullTile?.bitmap
        if (bmp != null) {
            val dst = pageRect
            if (LOG_DEBUG) {
                Log.d(LOG_TAG, "PageView.onDraw(): drawing bitmap in rect: $dst")
            }
            canvas.drawBitmap(bmp, null, dst!!, paint)
            // The overlay becomes visible only once a full page bitmap exists.
            showOverlayView()
        }
        val zoomedBmp = zoomedTile?.bitmap
        if (zoomedBmp != null) {
            val dst = zoomedTile!!.rect
            if (LOG_DEBUG) {
                Log.d(LOG_TAG, "PageView.onDraw(): drawing tile bitmap in rect: $dst")
            }
            canvas.drawBitmap(zoomedBmp, null, dst!!, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "PageView.onSizeChanged() pageIndex=$pageIndex, w=$w, h=$h")
        }
        // Only a real resize drops the zoomed tile, whose rect belongs to the old size. The first
        // sizing from 0x0 does not.
        if (oldw != 0 && oldh != 0) {
            releaseBitmap(zoomedTile)
            zoomedTile = null
        }
    }

    /**
     * Resets the state of this view.
     */
    private fun reset() {
        // Recycles both tile bitmaps. A RenderTileTask still running will later store its result
        // in a Tile that nothing references.
        releaseBitmap(fullTile)
        fullTile = null
        releaseBitmap(zoomedTile)
        zoomedTile = null
        pageRect = null
        pageSizePoints = null
    }

    private fun releaseBitmap(tile: Tile?) {
        tile?.releaseBitmap()
    }

    override fun onDetachedFromWindow() {
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "PageView.onDetachedFromWindow(), pageIndex=$pageIndex")
        }
        super.onDetachedFromWindow()
        // After detach the page is not rendered again until pageIndex is set anew, since that is
        // what recreates pageRect and refetches the size.
        reset()
    }

    /**
     * Shows the overlay view.
     */
    private fun showOverlayView() {
        if (overlayView != null) {
            overlayView?.visibility = View.VISIBLE
        }
    }

    /**
     * Scales by the larger of the width and height ratios, so the object fits both dimensions,
     * then centers it. For example, 500x1000 in a 1000x1000 box gives ratio max(0.5, 1.0) = 1.0, a
     * size of 500x1000, left 250 and top 0. Sizes are truncated to whole pixels.
     */
    private fun centerAndFitIntoBox(rect: Rect, objectW: Float, objectH: Float, boxW: Int, boxH: Int) {
        // Fit the object into a box boxW * boxH
        val ratio = Math.max(objectW / boxW, objectH / boxH)
        val drawObjW = (objectW / ratio).toInt()
        val drawObjH = (objectH / ratio).toInt()
        val drawObjLeft = (boxW - drawObjW) / 2
        val drawObjTop = (boxH - drawObjH) / 2
        rect.set(drawObjLeft, drawObjTop, drawObjLeft + drawObjW, drawObjTop + drawObjH)
    }

    /**
     * Stores a rendered image and a rectangle in the space of the parent view.
     */
    private class Tile {
        /**
         * Area in this view's pixels that the bitmap covers; because pageRect starts at 0,0, it is
         * also the patch requested from drawPage.
         */
        var rect: Rect? = null
        private var _bitmap: Bitmap? = null

        /**
         * Recycles and forgets the held bitmap; also invoked by the bitmap setter before each
         * assignment.
         */
        @Synchronized
        fun releaseBitmap() {
            if (_bitmap != null) {
                _bitmap!!.recycle()
                _bitmap = null
            }
        }

        @get:Synchronized
        @set:Synchronized
        var bitmap: Bitmap?
            get() = _bitmap
            set(bitmap) {
                // Setting recycles whatever bitmap the tile held before.
                releaseBitmap()
                _bitmap = bitmap
            }
    }

    /**
     * Renders a page in the background.
     */
    private inner class RenderTileTask : AsyncTask<Tile, Void, Bitmap>() {
        private var _tile: Tile? = null

        override fun doInBackground(vararg params: Tile?): Bitmap? {
            // The tile is kept so onPostExecute can store the result into this exact object.
            _tile = params[0]
            if (LOG_DEBUG) {
                Log.d(LOG_TAG, "PageView.RenderTileTask.doInBackground(), pageIndex=$pageIndex, pageRect=$pageRect, tileRect=" + _tile!!.rect)
            }
            // Index and pageRect are read on the background thread, so they reflect the view's
            // state when the task runs, not when it was queued.
            val pageNum = pageIndex
            val pageRect = pageRect
            val tileRect = _tile!!.rect

            // With no pageRect after reset, or an empty page or tile, no bitmap is produced and
            // onPostExecute leaves the tile untouched.
            if (pageRect == null || pageRect.isEmpty || tileRect!!.isEmpty) {
                return null
            }
            // Asks the core for the tile's patch of the page rendered at pageRect's full size.
            return pdfCore.drawPage(pageNum, pageRect.width(), pageRect.height(),
                    tileRect.left, tileRect.top, tileRect.width(), tileRect.height())
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                if (LOG_DEBUG) {
                    Log.d(LOG_TAG, "PageView.RenderTileTask.onPostExecute(), pageIndex=$pageIndex")
                }
                // Runs on the UI thread and locks the view, as GetPageSizeTask does;
                // postInvalidate schedules onDraw to paint the new bitmap.
                synchronized(this@PdfPageView) {
                    _tile!!.bitmap = bitmap
                    this@PdfPageView.postInvalidate()
                }
            }

        }

    }

    /**
     * Requests the page size in the background.
     */
    private inner class GetPageSizeTask : AsyncTask<Int, Void, PointF?>() {
        /**
         * The index this task asked about, compared with the current pageIndex to discard stale
         * answers.
         */
        private var _pageIndex: Int = 0

        override fun doInBackground(vararg params: Int?): PointF? {
            _pageIndex = params[0]!!
            // Skip the request if the view was moved to another page meanwhile
            return if (_pageIndex == pageIndex) {
                pdfCore.getPageSize(_pageIndex)
            } else {
                null
            }
        }

        override fun onPostExecute(pageSize: PointF?) {
            synchronized(this@PdfPageView) {
                // Checked again on the UI thread, since pageIndex may change after the core has
                // answered; a stale size is dropped without a layout pass.
                if (_pageIndex == pageIndex) {
                    this@PdfPageView.pageSizePoints = pageSize
                    if (LOG_DEBUG) {
                        Log.d(LOG_TAG, "PageView.GetPageSizeTask.onPostExecute(), pageIndex=$_pageIndex, pageSize=$pageSize")
                    }
                    // Triggers onMeasure to fit the page and onLayout to start the full render.
                    this@PdfPageView.requestLayout()
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "IFXPdf"
        private const val LOG_DEBUG = false
    }
}
