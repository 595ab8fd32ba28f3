package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;

/**
 * Builds the adapter a {@link PositionListView} shows its position list with.
 */
public interface PositionAdapterFactory {

	/**
	 * The cell factory decides the view types and cells of the adapter's rows.
	 */
	PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory);
}
