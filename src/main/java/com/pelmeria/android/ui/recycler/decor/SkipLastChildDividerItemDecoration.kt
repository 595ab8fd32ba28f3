/*
 * Draws dividers between RecyclerView rows but not after the final adapter item. It clears the
 * offsets of the row at the last adapter position and reports one fewer child to the base drawing
 * code.
 */
package com.pelmeria.android.ui.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SkipLastChildDividerItemDecoration(orientation: Int, dividerColor: Int, size: Float) :
    DefaultDividerItemDecoration(orientation, dividerColor, size) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLastChild(parent, view)) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun getChildCountForDividerDrawing(parent: RecyclerView): Int {
        // With 5 attached children this returns 4, so the bottom attached child is left out of the
        // count.
        return parent.childCount - 1
    }

    private fun isLastChild(parent: RecyclerView, child: View): Boolean {
        val childAdapterPosition = parent.getChildAdapterPosition(child)
        // With no adapter the target position is -1, which equals RecyclerView.NO_POSITION for a
        // view that has no adapter position.
        return childAdapterPosition == (parent.adapter?.itemCount ?: 0) - 1
    }
}
