package com.pelmeria.pdf.ui

/**
 * Child of ZoomPanLayout that is told when zooming starts and when the visible area settles.
 */
interface ZoomableView {
	/**
	 * Called when zoom gesture starts
	 */
	fun onStartZooming()

	/**
	 * Called when zoom/pan settles
	 * @param left visible on-screen rectangle
	 * @param top visible on-screen rectangle
	 * @param right visible on-screen rectangle
	 * @param bottom visible on-screen rectangle
	 */
	fun onZoomTo(left: Int, top: Int, right: Int, bottom: Int)
}
