/*
 * Hosts one child view that can be pinch-zoomed between scale 1 and 5 and panned by scrolling this
 * layout. Zoom works by re-measuring the child against this layout's size times the scale and
 * centring it in that enlarged box, so the child is laid out at the new size rather than
 * transformed. Touch events feed a scale detector and, outside a pinch, a gesture detector. Their
 * callbacks move the shared state field through idle, panning, scaling and scrolling. When a
 * gesture or an animated scroll ends, a ZoomableView child is told which of its rectangles is
 * visible, and scrolls past the content edges are animated back.
 */
package com.pelmeria.pdf.ui

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup

/**
 * Scale range enforced in onScale; at MIN_SCALE vertical panning is disabled and horizontal
 * panning stops at the child's edges.
 */
private const val MAX_SCALE = 5f
private const val MIN_SCALE = 1f

private const val LOG_TAG = "IFXPdf"
private const val LOG_DEBUG = false

/**
 * Values of state; panning and scaling make onInterceptTouchEvent take events from the child,
 * while scrolling is set by the ViewScroller callbacks.
 */
private const val STATE_IDLE = 0
private const val STATE_PANNING = 1
private const val STATE_SCALING = 2
private const val STATE_SCROLLING = 3


class ZoomPanLayout(context: Context) : ViewGroup(context) {
	private val gestureDetector = GestureDetector(context, GestureListener())
	private val scaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())
	/**
	 * Animates flings and snap-backs; its listener moves state to scrolling and back to idle.
	 */
	private val viewScroller = ViewScroller(this)
	private val scrollListener: ScrollListener = ScrollListener()

	/**
	 * Current zoom factor, kept within MIN_SCALE..MAX_SCALE; measurement and the child offsets
	 * read it, so changing it needs requestLayout.
	 */
	private var scale = 1.0f
	private var state = STATE_IDLE

	init {
		viewScroller.scrollListener = scrollListener
	}


	/**
	 * Reads the first child; the addView overrides keep it the only one.
	 */
	private val childView
		get() = getChildAt(0)

	fun canScrollHorizontallyCompat(direction: Int): Boolean {
		return canScrollHorizontally(direction)
	}

	/**
	 * Returns true if the content can still be scrolled in the given direction:
	 * for direction > 0 while the right edge of the visible area is before the right edge of the child,
	 * otherwise while scrollX is greater than childOffsetX
	 */
	override fun canScrollHorizontally(direction: Int): Boolean {
		val childView = childView
		val childWidth = childView.measuredWidth

		// Example: width 1000, scale 1 and a child 800 wide give offset 100; with scrollX 0, right
		// is blocked since 0 + 1000 >= 900 and left since 0 <= 100, so neither direction can
		// scroll.
		val canScroll = !(if (direction > 0) {
			scrollX + measuredWidth >= childOffsetX + childWidth
		} else {
			scrollX <= childOffsetX
		})
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.canScrollHorizontally(): direction=$direction, scrollX=$scrollX, childOffsetX=$childOffsetX, measuredWidth=$measuredWidth, childWidth=$childWidth, canScroll=$canScroll")
		return canScroll
	}

	// ------------------------------------------------
	// ------------------------------------------------

	/**
	 * ZoomPanLayout can host only one direct child
	 */
	override fun addView(child: View) {
		// Each addView overload repeats this check, so no path adds a second child.
		if (childCount > 0)
			throw IllegalStateException("ZoomPanLayout can host only one direct child")

		super.addView(child)
	}

	override fun addView(child: View, index: Int) {
		if (childCount > 0)
			throw IllegalStateException("ZoomPanLayout can host only one direct child")

		super.addView(child, index)
	}

	override fun addView(child: View, params: ViewGroup.LayoutParams) {
		if (childCount > 0)
			throw IllegalStateException("ZoomPanLayout can host only one direct child")

		super.addView(child, params)
	}

	override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
		if (childCount > 0)
			throw IllegalStateException("ZoomPanLayout can host only one direct child")

		super.addView(child, index, params)
	}

	// ------------------------------------------------
	// ------------------------------------------------

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.onMeasure(): width=${
				MeasureSpec.toString(widthMeasureSpec)
			}, height=${
				MeasureSpec.toString(heightMeasureSpec)
			} result=${measuredWidth}x$measuredHeight")

		// The child is measured after this view's own size is set, because measureChild scales
		// measuredWidth and measuredHeight.
		val childNum = childCount
		if (childNum > 0) {
			val childView = getChildAt(0)
			measureChild(childView)
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.onLayout() left=$left, top=$top, right=$right, bottom=$bottom")

		val childView = childView?: return

		val childX = childOffsetX
		val childY = childOffsetY

		// Placed at the centring offset, so scroll coordinates count from the scaled box's
		// top-left corner, not from the child's.
		childView.layout(childX, childY, childX + childView.measuredWidth, childY + childView.measuredHeight)
	}

	// ------------------------------------------------
	// ------------------------------------------------

	private val childOffsetX: Int
		get() = (((measuredWidth * scale) - childView.measuredWidth) / 2).toInt()

	/**
	 * Both offsets centre the child in the scaled box; example: width 1000, scale 2 and a child
	 * measured 1800 wide give (2000 - 1800) / 2 = 100.
	 */
	private val childOffsetY: Int
		get() = (((measuredHeight * scale) - childView.measuredHeight) / 2).toInt()

	private fun measureChild(child: View) {
		val width = (measuredWidth * scale).toInt()
		val height = (measuredHeight * scale).toInt()

		// AT_MOST lets the child pick any size up to the scaled box instead of being forced to
		// fill it.
		val wspec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
		val hspec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)

		child.measure(wspec, hspec)
	}

	// ------------------------------------------------
	// ------------------------------------------------

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)

		// Skips the first sizing (old size 0) and any resize during a gesture or scroll; post
		// defers onSettle instead of running it inside the size change.
		if (oldw != 0 && oldh != 0 && state == STATE_IDLE) {
			post { onSettle() }
		}
	}

	// ------------------------------------------------
	// ------------------------------------------------

	override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.onInterceptTouchEvent(): state=$state, event=$event")

		// The scale detector sees every event so a second finger can start a pinch mid-pan; the
		// gesture detector is skipped while scaling so pinch movement is not also applied as a
		// pan.
		scaleGestureDetector.onTouchEvent(event)

		if (state != STATE_SCALING) {
			gestureDetector.onTouchEvent(event)
		}

		val action = event.action
		// Once a pan or pinch has begun, later events are taken from the child and arrive at
		// onTouchEvent instead.
		val intercept = ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
				&& (state == STATE_SCALING || state == STATE_PANNING))
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.onInterceptTouchEvent(), intercept= $intercept")

		return intercept
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.onTouchEvent(): $event")

		scaleGestureDetector.onTouchEvent(event)
		// handled comes from the gesture detector; onDown returns true so this view keeps
		// receiving the gesture.
		var handled = if (state != STATE_SCALING) gestureDetector.onTouchEvent(event) else false

		val stateModified = (state == STATE_SCALING || state == STATE_PANNING)
		when (event.action) {
			MotionEvent.ACTION_UP -> {
				if (stateModified) {
					state = STATE_IDLE
					onSettle()
				}

				// An up event the detector did not handle, such as a tap (onSingleTapUp returns
				// false) or a release without a fling, animates any overscroll back inside the
				// content.
				if (!handled) {
					if (LOG_DEBUG) Log.d(LOG_TAG, "Unhandled action up -> snapping to page")
					snapToPage()
				}
			}
			// Cancel only resets state; the child is not told about a new visible area.
			MotionEvent.ACTION_CANCEL -> {
				if (stateModified) {
					state = STATE_IDLE
				}
			}
		}

		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.onTouchEvent(): handled=$handled")

		return handled
	}

	// ------------------------------------------------
	// ------------------------------------------------

	/**
	 * Invoke onZoomTo() method for the child view
	 */
	private fun onSettle() {
		val childView = this.childView ?: return
		if (childView is ZoomableView) {
			val childX = childOffsetX
			val childY = childOffsetY

			// Visible area in child coordinates; example: scrollX 300 with offset 100 gives left
			// 200 and right 200 + width.
			val vleft = scrollX - childX
			val vtop = scrollY - childY
			val vright = vleft + measuredWidth
			val vbottom = vtop + measuredHeight

			childView.onZoomTo(vleft, vtop, vright, vbottom)
		}
	}

	/**
	 * Adjust scroll position so that content edges match view edges
	 */
	private fun snapToPage() {
		val sx = scrollX
		val sy = scrollY
		// Content box is the view's size times scale, the same box the child is centred in.
		val contentWidth = (width * scale).toInt()
		val contentHeight = (height * scale).toInt()

		var dLeft = -sx
		var dTop = -sy
		val dRight = width + sx - contentWidth
		val dBottom = height + sy - contentHeight

		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.snapToPage(): dLeft=$dLeft, dTop=$dTop, dRight=$dRight, dBottom=$dBottom")

		// Left overscroll (negative scrollX) wins over right; example: width 1000, scale 2,
		// scrollX 1200 gives dRight 200 and a scroll of -200 back to 1000.
		dLeft = if (dLeft > 0) dLeft else if (dRight > 0) -dRight else 0
		dTop = if (dTop > 0) dTop else if (dBottom > 0) -dBottom else 0

		if (dLeft != 0 || dTop != 0) {
			startScroll(sx, sy, dLeft, dTop)
		}
	}

	/**
	 * Start animated scroll with ViewScroller
	 */
	private fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
		if (LOG_DEBUG)
			Log.d(LOG_TAG, "ZoomPanLayout.startScroll(), startX=$startX, startY=$startY, dx=$dx, dy=$dy")
		viewScroller.startScroll(startX, startY, dx, dy)
	}

	// ------------------------------------------------
	// ------------------------------------------------

	private inner class GestureListener : GestureDetector.OnGestureListener {
		override fun onDown(e: MotionEvent): Boolean {
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.GestureListener.onDown()")

			viewScroller.stop()
			return true
		}

		override fun onShowPress(e: MotionEvent) {}
		override fun onLongPress(e: MotionEvent) {}

		override fun onSingleTapUp(e: MotionEvent): Boolean {
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.GestureListener.onSingleTapUp(): ${e.x}x${e.y}")

			return false
		}

		override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.GestureListener.onScroll(): $distanceX/$distanceY")

			state = STATE_PANNING

			// At scale 1 vertical movement is ignored and horizontal movement is dropped once
			// canScrollHorizontally is false; zoomed in, panning is unrestricted until snapToPage
			// runs on release.
			val dy: Float = if (scale == MIN_SCALE) 0f else distanceY
			var dx = distanceX

			if (dx != 0f && !canScrollHorizontallyCompat(if (dx > 0) +1 else -1)) {
				if (scale == MIN_SCALE) dx = 0f
			}
			if (dx != 0f || dy != 0f) {
				scrollBy(dx.toInt(), dy.toInt())
			}
			return true
		}

		/**
		 * Fling view
		 */
		override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.GestureListener.onFling(): $velocityX/$velocityY")

			val child = childView
			val sx = scrollX
			val sy = scrollY
			// Scroll limits are the child's laid-out edges; a position on or past them, e.g. after
			// panning beyond an edge, snaps back instead of flinging, and velocities are negated
			// because scrolling moves opposite to the finger.
			val vmin = child.left
			val vmax = child.right - width
			val umin = child.top
			val umax = child.bottom - height

			if (sx > vmin && sx < vmax && sy > umin && sy < umax) {
				viewScroller.fling(sx, sy, (-velocityX).toInt(), (-velocityY).toInt(), vmin, vmax, umin, umax)
			} else {
				snapToPage()
			}
			return true
		}
	}

	// ------------------------------------------------
	// ------------------------------------------------

	private inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {
		/**
		 * Scale at the start of the pinch; onScale multiplies it by the detector's factor.
		 */
		private var initialScale = 0f

		override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.ScaleGestureListener.onScaleBegin()")

			state = STATE_SCALING
			initialScale = scale

			if (childView is ZoomableView) {
				(childView as ZoomableView).onStartZooming()
			}

			return true
		}

		override fun onScale(detector: ScaleGestureDetector): Boolean {
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.ScaleGestureListener.onScale(): scaleFactor=${detector.scaleFactor}")

			// onScale returns false, so the detector keeps accumulating and scaleFactor stays
			// relative to the pinch start, which is why it multiplies initialScale and not scale.
			val newScale = (initialScale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
			val sx = scrollX
			val sy = scrollY

			// Scrolling by the focus point's shift keeps the content under the fingers in place;
			// example: scale 1 to 2, focus 500x300 and scroll 0 give a scroll of 500x300.
			val px = detector.focusX + sx
			val py = detector.focusY + sy
			val sf = newScale / scale
			val nx = px * sf
			val ny = py * sf

			val dx = (nx - px).toInt()
			val dy = (ny - py).toInt()

			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.ScaleGestureListener.onScale(): ${
					String.format("pivot=%fx%f, scale=%f, factor=%f, newPivot=%fx%f, diff=%dx%d", px, py, newScale, sf, nx, ny, dx, dy)
				}")

			scrollBy(dx, dy)
			// scale changes only after scrollBy, and requestLayout re-measures the child at the
			// new size.
			scale = newScale
			requestLayout()
			return false
		}

		override fun onScaleEnd(detector: ScaleGestureDetector) {
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.ScaleGestureListener.onScaleEnd()")
		}
	}

	// ------------------------------------------------
	// ------------------------------------------------

	private inner class ScrollListener : ViewScroller.ScrollListener {
		override fun onScrollStarted() {
			state = STATE_SCROLLING
		}

		override fun onScrolled(scrollX: Int, scrollY: Int) {
		}

		/**
		 * The animated scroll has finished, so the child gets its visible area as at the end of a
		 * gesture.
		 */
		override fun onScrollStopped() {
			state = STATE_IDLE
			if (LOG_DEBUG)
				Log.d(LOG_TAG, "ZoomPanLayout.ScrollListener.onScrollStopped()")

			onSettle()
		}
	}
}
