/*
 * Keeps one item of a ListView checked by its adapter id, and applies the check again whenever the
 * adapter reports a change, so the same item stays marked after rows move. It observes the
 * unwrapped adapter, found through ListViewUtil so a header wrapper is looked through, and
 * registers itself the first time setActiveId is called. When the checked item lies outside the
 * visible range, the list scrolls it into view at an offset from the top.
 */
package com.pelmeria.android.common.lists;

import android.database.DataSetObserver;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.utils.common.DisplayUtil;

public class ListViewItemActivator extends DataSetObserver {
	private ListAdapter _listAdapter;
	private ListView _listView;
	private Long _activeId;
	private boolean _registered;

	public ListViewItemActivator(ListView listView) {
		_listView = listView;
	}

	public void onChanged() {
		super.onChanged();
		// Searches for the id again because after a data change its position may differ.
		activateId(_activeId);
	}

	public void onInvalidated() {
		super.onInvalidated();
		activateId(_activeId);
	}

	public void setActiveId(long activeId) {
		// Precondition: the ListView must have an adapter before the first setActiveId, otherwise
		// IllegalStateException is thrown.
		if (!_registered) {
			ListAdapter adapter = ListViewUtil.getAdapter(_listView);
			if (adapter == null) {
				throw new IllegalStateException("List view has no adapter");
			}
			setAdapter(adapter);
		}
		_activeId = activeId;
		activateId(_activeId);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering from the old adapter first keeps this observer from receiving
		// notifications from both adapters.
		if (_listAdapter != adapter) {
			if (_listAdapter != null) {
				_listAdapter.unregisterDataSetObserver(this);
				_registered = false;
			}
			_listAdapter = adapter;
			if (_listAdapter != null) {
				_listAdapter.registerDataSetObserver(this);
				_registered = true;
			}
			activateId(_activeId);
		}
	}

	private void activateId(Long activeId) {
		if (activeId != null) {
			// Skips the search when the list view now shows a different adapter, since positions
			// would then belong to another data set.
			if (_listAdapter != null
					&& _listAdapter == ListViewUtil.getAdapter(_listView)) {
				int count = _listAdapter.getCount();
				for (int i = 0; i < count; i++) {
					// The first matching id wins; with no match the current check is left
					// unchanged.
					if (_listAdapter.getItemId(i) == activeId) {
						activateIndex(i);
						return;
					}
				}
			}
		}
	}

	private void activateIndex(int index) {
		if (index != -1) {
			// Header views take the first list positions, so with one header, adapter index 2
			// becomes list position 3.
			int listIndex = index + _listView.getHeaderViewsCount();
			_listView.setItemChecked(listIndex, true);
			if (index < _listView.getFirstVisiblePosition()	|| index > _listView.getLastVisiblePosition()) {
				// Places the item 50 dp below the top edge instead of flush against it.
				int fadingEdgeLength = DisplayUtil.dipToPixel(
						_listView.getContext(),  50f);
				_listView.setSelectionFromTop(listIndex, fadingEdgeLength);
			}
		}
	}
}
