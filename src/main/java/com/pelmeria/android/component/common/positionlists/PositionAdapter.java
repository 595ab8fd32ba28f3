package com.pelmeria.android.component.common.positionlists;

import android.widget.ListAdapter;

import com.pelmeria.android.model.user.position.Position;

/**
 * List adapter of a {@link PositionListView}: rows that show positions.
 */
public interface PositionAdapter extends ListAdapter {

	/**
	 * @return the position shown at the given index, or null when that row shows no position.
	 */
	Position getPosition(int index);

	/**
	 * Declared here because ListAdapter itself has no such method.
	 */
	void notifyDataSetChanged();
}
