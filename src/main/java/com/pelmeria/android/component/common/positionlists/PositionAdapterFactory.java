package com.pelmeria.android.component.common.positionlists;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.user.lists.PositionList;

/**
 * Builds the adapter a position list view shows its list with.
 */
public interface PositionAdapterFactory {

    PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory);
}
