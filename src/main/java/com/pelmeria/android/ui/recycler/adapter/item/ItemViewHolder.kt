/*
 * Wraps an Item's view as a RecyclerView row and turns taps on it into events. setModel stores the
 * model and passes it to the Item. Only when an event handler is given, clicks go through a
 * DebouncingClickListener and long clicks go through this holder, each becoming an event that
 * carries the current model, the row view and the adapter position. An Item that is also an
 * EventSource receives the same handler.
 */
package com.pelmeria.android.ui.recycler.adapter.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelmeria.android.event.EventSource
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.event.technical.ItemClickEvent
import com.pelmeria.android.event.technical.ItemLongClickEvent
import com.pelmeria.android.util.DebouncingClickListener

class ItemViewHolder<T>(private val item: Item<T>, private val eventHandler: EventHandler?) : RecyclerView.ViewHolder(item.getView()), View.OnLongClickListener where T :ItemModel {
    private var model: T? = null
    fun getModel(): T? {
        return model
    }

    fun setModel(model: T?) {
        this.model = model
        // Item takes a non-null model, so a null here throws only after the field has already been
        // assigned.
        item.setModel(model!!)
    }

    /**
     * With a null handler no listeners are attached, so the row ignores taps.
     */
    init {
        if (eventHandler != null) {
            itemView.setOnClickListener(object : DebouncingClickListener() {
                override fun doClick(v: View) {
                    eventHandler.handleEvent(
                        ItemClickEvent(
                            getModel()!!,
                            itemView,
                            adapterPosition
                        )
                    )
                }
            })
            itemView.setOnLongClickListener(this)
            if (item is EventSource) {
                item.setEventHandler(eventHandler)
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        // The handler's result tells the view whether the long click was consumed. This listener
        // exists only when eventHandler is non-null, but a long click before setModel throws on
        // model!!.
        return eventHandler!!.handleEvent(ItemLongClickEvent(model!!, itemView, adapterPosition))
    }

    fun setSelected(selected: Boolean) {
        itemView.setSelected(selected)
    }
}
