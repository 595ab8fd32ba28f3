/*
 * Shared list component that shows a RecyclerView and an empty-list view inside one frame layout
 * and switches between them whenever models are set. The constructor fixes the orientation.
 * assemble creates the frame, recycler, empty view and adapter, and must run before the other
 * methods, because they all use those parts. applyStyle splits a style three ways: divider values
 * go to an item decoration, the rest goes to the recycler, and width, height and background go to
 * the frame.
 */
package com.pelmeria.android.ui.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.ui.recycler.RecyclerUI;
import com.pelmeria.android.ui.recycler.adapter.RecyclerAdapter;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.android.ui.recycler.decor.DefaultDividerItemDecoration;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("WeakerAccess")
public class ListUIBase extends ComponentUIBase implements ListUI, ComponentAssembly {
	
	/**
	 * RecyclerView orientation constant, used by the default linear layout manager and by the
	 * divider decoration.
	 */
	private int _orientation;
	private FrameLayoutUI _layoutUI;
	/**
	 * Reused by applyStyle so the frame takes the list's width, height and background.
	 */
	private FrameLayoutStyle _frameLayoutStyle;
	private RecyclerUI _recyclerUI;
	private EmptyListUI _emptyListView;
	/**
	 * One adapter for the life of the component, attached again after each layout manager change.
	 */
	private RecyclerAdapter _adapter;
	/**
	 * Kept so the previous helper can be detached before a new one is attached.
	 */
	private ItemTouchHelper _helper;
	/**
	 * Null while no divider is shown. updateDivider creates it lazily and clears it when size and
	 * color are both zero.
	 */
	private DefaultDividerItemDecoration _dividerItemDecoration;
	
	private @Inject
	Context _context;
	
	private @Inject ComponentFactory _factory;
	
	public ListUIBase(final int orientation) {
		_orientation = orientation;
	}
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_layoutUI = factory.create(FrameLayoutUI.class);
		_frameLayoutStyle = factory.create(FrameLayoutStyle.class);
		_recyclerUI = factory.create(RecyclerUI.class);
		// Both children share the frame, and setModels shows only one of them at a time.
		_layoutUI.addChild(_recyclerUI);
		_emptyListView = factory.create(EmptyListUI.class);
		_layoutUI.addChild(_emptyListView);
		
		_adapter = new RecyclerAdapter(this._factory);
		// setLayoutManager also attaches _adapter, so the adapter has to exist before this call.
		setLayoutManager(createDefaultLayoutManager());
		
		// The frame's root becomes this component's root, so callers see the frame and not the
		// bare recycler.
		setRoot(_layoutUI.getRoot());
	}
	
	@Override
	public void applyStyle(ListStyle listStyle) {
		int dividerColor = listStyle.getDividerColor();
		float dividerSize = listStyle.getDividerSize();
		// For example, a style with size 1 and a nonzero color creates or updates the decoration,
		// while size 0 with color 0 removes it.
		updateDivider(_orientation, dividerColor, dividerSize);
		_recyclerUI.applyStyle(listStyle);
		
		// update frame layout style so it receives list background styling
		_frameLayoutStyle.setWidth(listStyle.getWidth());
		_frameLayoutStyle.setHeight(listStyle.getHeight());
		_frameLayoutStyle.setBackgroundDrawable(listStyle.getBackground());
		// The frame style is applied only after all three values are copied into it.
		_layoutUI.applyStyle(_frameLayoutStyle);
	}
	
	@Override
	public void setDiffCallback(DiffUtil.ItemCallback<ItemModel> callback) {
		_adapter.setDiffCallback(callback);
	}
	
	@Override
	public void setModels(List<? extends ItemModel> models) {
		_adapter.submitModels(models);
		// models must not be null. An empty list hides the recycler with INVISIBLE, which keeps
		// its layout space, and shows the empty view. A non-empty list shows the recycler and
		// removes the empty view from layout with GONE.
		_recyclerUI.setVisibility(models.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		_emptyListView.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setSwipeHandler(ItemTouchHelper.SimpleCallback callback) {
		// Attaching null detaches the old helper, so two swipe handlers never act on the same
		// RecyclerView.
		if (_helper != null) {
			_helper.attachToRecyclerView(null);
		}
		
		_helper = new ItemTouchHelper(callback);
		_helper.attachToRecyclerView((RecyclerView) _recyclerUI.getRoot());
	}
	
	@Override
	public void setSwipeToDeleteCallback(Function1<ItemViewHolder, Unit> callback) {
		// Goes through setSwipeHandler, so any earlier swipe handler is detached first.
		setSwipeHandler(new SwipeToDelete(callback, _context));
	}
	
	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_adapter.setEventHandler(eventHandler);
	}
	
	@Override
	public void enableLongClick(boolean enable) {
		_adapter.setLongClickEnabled(enable);
	}
	
	@Override
	public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		_recyclerUI.addItemDecoration(itemDecoration);
	}
	
	@Override
	public void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		_recyclerUI.removeItemDecoration(itemDecoration);
	}
	
	@Override
	public void setEmptyListComponent(ComponentUI component) {
		_emptyListView.setBackgroundUI(component);
	}
	
	@Override
	public void setEmptyListText(int id) {
		_emptyListView.setText(id);
	}
	
	@Override
	public void setEmptyListText(CharSequence text) {
		_emptyListView.setText(text);
	}
	
	protected RecyclerView.LayoutManager createDefaultLayoutManager() {
		// The false flag keeps items in normal order and does not reverse the layout.
		return new LinearLayoutManager(_context, _orientation, false);
	}
	
	protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		_recyclerUI.setLayoutManager(layoutManager);
		_recyclerUI.setAdapter(_adapter);
	}
	
	protected RecyclerAdapter getAdapter() {
		return _adapter;
	}
	
	protected Context getContext() {
		return _context;
	}
	
	private void updateDivider(int orientation, int color, float size) {
		// On the first call the decoration is created and added even when size and color are both
		// zero, and the check below then removes it again.
		if (_dividerItemDecoration == null) {
			initializeDividerDecoration(orientation, color, size);
		}
		
		// The divider stays when either value is nonzero; for example, size 0 with a nonzero color
		// still keeps the decoration.
		if (size > 0 || color != 0) {
			_dividerItemDecoration.setDividerSize(size);
			_dividerItemDecoration.setDividerColor(color);
		} else {
			clearDividerDecoration();
		}
	}
	
	private void clearDividerDecoration() {
		_recyclerUI.removeItemDecoration(_dividerItemDecoration);
		_dividerItemDecoration = null;
	}
	
	private void initializeDividerDecoration(int orientation, int color, float size) {
		_dividerItemDecoration = new DefaultDividerItemDecoration(orientation, color, size);
		_recyclerUI.addItemDecoration(_dividerItemDecoration);
	}
}
