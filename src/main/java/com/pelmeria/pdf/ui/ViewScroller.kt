/*
 * Animates a view's scroll position with a Scroller, posting a runnable that advances it one frame
 * at a time. startScroll and fling both cancel any running animation and its pending runnable
 * before starting anew. A listener hears when scrolling starts, at each step, and when it stops.
 */
package com.pelmeria.pdf.ui

import android.util.Log
import android.view.View
import android.widget.Scroller

private const val LOG_TAG = "IFXPdf"
private const val LOG_DEBUG = false

/**
 * Scrolls a view with physics.
 */
class ViewScroller(private val view: View) {
    private val scroller: Scroller = Scroller(view.context)
    private val scrollHandler = object : Runnable {
        override fun run() {
            // computeScrollOffset advances to the current time and returns false once the
            // animation is done. The handler reposts itself until then, and its final run reports
            // the stop.
            if (scroller.computeScrollOffset()) {
                val x = scroller.currX
                val y = scroller.currY
                view.scrollTo(x, y)
                scrollListener?.onScrolled(x, y)
                view.requestLayout()
                view.post(this)
            } else {
                scrollListener?.onScrollStopped()
            }
        }
    }
    var scrollListener: ScrollListener? = null

    fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "ViewScroller.startScroll() x=$startX, y=$startY, dx=$dx, dy=$dy")
        val wasScrolling = !scroller.isFinished
        scroller.forceFinished(true)
        view.removeCallbacks(scrollHandler)
        // onScrollStarted fires only when no animation was running, so restarting mid-scroll
        // reports neither a new start nor a stop.
        if (!wasScrolling) {
            scrollListener?.onScrollStarted()
        }
        scroller.startScroll(startX, startY, dx, dy)
        view.post(scrollHandler)
    }

    fun fling(startX: Int, startY: Int, velocityX: Int, velocityY: Int, minX: Int, maxX: Int, minY: Int, maxY: Int) {
        if (LOG_DEBUG) Log.d(LOG_TAG, "ViewScroller.fling() startX=$startX, startY=$startY, velocityX=$velocityX, velocityY=$velocityY, minX=$minX, maxX=$maxX, minY=$minY, maxY=$maxY")
        val wasScrolling = !scroller.isFinished
        scroller.forceFinished(true)
        view.removeCallbacks(scrollHandler)
        if (!wasScrolling) {
            scrollListener?.onScrollStarted()
        }
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)
        view.post(scrollHandler)
    }

    fun stop() {
        if (LOG_DEBUG) Log.d(LOG_TAG, "ViewScroller.stop()")
        val wasScrolling = !scroller.isFinished
        scroller.forceFinished(true)
        view.removeCallbacks(scrollHandler)
        // A stop is reported only if an animation was running, matching the start report.
        if (wasScrolling) {
            scrollListener?.onScrollStopped()
        }
    }

    interface ScrollListener {
        fun onScrollStarted()
        fun onScrollStopped()
        fun onScrolled(scrollX: Int, scrollY: Int)
    }
}
