/*
 * A ZoomPanViewPager subclass whose onMeasure passes straight through to the parent class's
 * measuring.
 */
package com.pelmeria.pdf.ui

import android.content.Context

private const val LOG_TAG = "IFXPdf"
private const val LOG_DEBUG = false

open class PdfBookView(context: Context) : ZoomPanViewPager(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
