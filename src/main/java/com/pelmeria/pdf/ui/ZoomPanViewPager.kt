/*
 * Extends ViewPager so that a ZoomPanLayout page decides whether a horizontal drag scrolls inside
 * the page or turns the page, and so that a single tap no view consumed becomes a click. Taps are
 * detected in onInterceptTouchEvent, which clears hasPendingClick and may set it again through the
 * gesture listener before dispatchTouchEvent checks it on the up event.
 */
package com.pelmeria.pdf.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

open class ZoomPanViewPager : ViewPager {
	private var gestureDetector: GestureDetector? = null
	private var hasPendingClick = false

	/**
	 * @see androidx.viewpager.widget.ViewPager.ViewPager
	 */
	constructor(context: Context) : super(context) {
		init(context)
	}

	/**
	 * @see androidx.viewpager.widget.ViewPager.ViewPager
	 */
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(context)
	}

	private fun init(context: Context) {
		gestureDetector = GestureDetector(context, BookGestureListener())
	}

	/**
	 * Отдает управление прокручиванием children views
	 * @see androidx.viewpager.widget.ViewPager.canScroll
	 */
	override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
		// ViewPager's dx is positive for a rightward drag, which moves content to the left, hence
		// -dx.
		return if (v is ZoomPanLayout) {
			v.canScrollHorizontallyCompat(-dx)
		} else {
			super.canScroll(v, checkV, dx, x, y)
		}
	}

	/**
	 * Performs the pending click when MotionEvent.ACTION_UP was not handled
	 * @see androidx.viewpager.widget.ViewPager.dispatchTouchEvent
	 */
	override fun dispatchTouchEvent(event: MotionEvent): Boolean {
		val result = super.dispatchTouchEvent(event)
		// Clicks only when no view consumed the up event and the detector saw a single tap.
		if (!result && event.action == MotionEvent.ACTION_UP) {
			if (hasPendingClick) {
				performClick(event)
			}
		}
		return result
	}

	protected open fun performClick(event: MotionEvent) {
		performClick()
	}

	override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
		// Reset on each intercepted event, so the flag survives only if the latest event completed
		// a tap.
		hasPendingClick = false
		gestureDetector!!.onTouchEvent(event)
		return super.onInterceptTouchEvent(event)
	}

	private inner class BookGestureListener : GestureDetector.SimpleOnGestureListener() {
		override fun onSingleTapUp(e: MotionEvent): Boolean {
			hasPendingClick = true
			return true
		}
	}

	companion object {
		private const val LOG_DEBUG = false
		private const val LOG_TAG = "IFXPdf"
	}
}
