package com.pelmeria.android.ui.list;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A generic list UI implemented in {@link ListUIBase}
 * Recommended to create derived interfaces and implementations
 */
@SuppressWarnings("unused")
public interface ListUI extends ComponentUI {
	
	/**
	 * Calling this again updates or removes the existing divider instead of stacking a new one.
	 */
	void applyStyle(ListStyle listStyle);
	
	/**
	 * @param models models are UI representation of your data, each implementing {@link ItemModel}
	 *               and containing necessary information to display certain item. When creating derived
	 *               list UI's it is recommended to wrap setModels in a specific method taking
	 *               domain related argument(s), then creating {@link ItemModel}s and finally calling
	 *               setModels
	 */
	void setModels(List<? extends ItemModel> models);
	
	/**
	 * Used by the adapter to compare old and new models when setModels is called.
	 */
	void setDiffCallback(DiffUtil.ItemCallback<ItemModel> callback);
	
	/**
	 * Replaces any swipe handler that was previously attached.
	 */
	void setSwipeHandler(ItemTouchHelper.SimpleCallback callback);
	
	void setSwipeToDeleteCallback(Function1<ItemViewHolder, Unit> callback);
	
	/**
	 * @param eventHandler {@link EventHandler EventHandler<ItemViewHolder> }
	 */
	void setEventHandler(EventHandler eventHandler);
	
	void enableLongClick(boolean enable);
	
	void addItemDecoration(RecyclerView.ItemDecoration itemDecoration);
	
	void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration);
	
	/**
	 * Shown in place of the list while the models are empty.
	 */
	void setEmptyListComponent(ComponentUI component);
	
	void setEmptyListText(int id);
	
	void setEmptyListText(CharSequence text);
}
