/*
 * Supplies pages to a ViewPager from a PdfCore. Each position becomes a ZoomPanLayout wrapping a
 * PdfPageView set to that index. The wrapper itself serves as the page key, so isViewFromObject
 * compares by identity.
 */
package com.pelmeria.pdf.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.pelmeria.pdf.PdfCore

open class PdfPageAdapter(val context: Context, val pdfCore: PdfCore) : PagerAdapter() {
    /**
     * The count is read once at construction, so later changes in the core's page count don't
     * reach the pager.
     */
    private val pageCount = pdfCore.countPages()

    override fun getCount() = pageCount

    override fun isViewFromObject(view: View, obj: Any) = (view === obj)

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        val pageLayout = ZoomPanLayout(context)
        val pageView = PdfPageView(context, pdfCore)
        pageView.pageIndex = position
        pageLayout.addView(pageView)

        collection.addView(pageLayout)

        return pageLayout
    }

    /**
     * Only the wrapper is removed here; the PdfPageView inside recycles its bitmaps in
     * onDetachedFromWindow.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, obj: Any) {
        collection.removeView(obj as View)
    }
}
