/*
 * An ItemTouchHelper callback that lets rows be swiped left to delete, but only rows whose
 * ItemViewHolder model has canDelete set. When a swipe completes, it hands the holder to the
 * callback. While the row moves, it draws a red background and a delete icon at the right edge.
 * Drag to reorder is not offered.
 */
package com.pelmeria.android.ui.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder
import com.pelmeria.ifxshop.R

/**
 * Drag directions are 0 and the only swipe direction is LEFT; callback receives the swiped holder
 * and must update the adapter itself.
 */
class SwipeToDelete(val callback: (ItemViewHolder<out ItemModel>) -> Unit, context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_btn_delete_bright)
    private val background = ColorDrawable(Color.RED)

    /**
     * Returning false rejects any move, which matches the zero drag directions.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swipes on holders of other types are ignored, so no callback runs for them.
        if (viewHolder is ItemViewHolder<*>) {
            callback.invoke(viewHolder)
        }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // A holder of another type, a null model or a model whose canDelete is not true gets 0,
        // which disables swiping for that row.
        if ((viewHolder as? ItemViewHolder<*>)?.getModel()?.canDelete == true) {
            return super.getSwipeDirs(recyclerView, viewHolder)
        }
        return 0
    }


    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView

        // Centres the icon vertically and insets it from the right edge by the same amount; for
        // example, a 120 px row and a 48 px icon give a delta of 36, so the icon spans top+36 to
        // top+84, ending 36 px from the right.
        val iconDelta = (itemView.height - icon!!.intrinsicHeight) / 2
        val iconTop = itemView.top + iconDelta
        val iconBottom = iconTop + icon.intrinsicHeight
        val iconRight = itemView.right - iconDelta
        val iconLeft = iconRight - icon.intrinsicWidth
        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

        // Draw the red delete background
        background.setBounds(itemView.right + dX.toInt() - 20, itemView.top, itemView.right, itemView.bottom)
        // dX is negative when swiping left, so the background starts 20 px beyond the moving edge;
        // for example, dX = -100 puts its left side at right-120.
        background.draw(c)

        // Draw the delete icon
        icon.draw(c)
    }
}
