package com.pelmeria.android.component.common.positionlists;

import android.widget.ListAdapter;

import com.pelmeria.android.model.user.position.Position;

/**
 * Adapter of a position list view; tells the position of a row.
 */
public interface PositionAdapter extends ListAdapter {

    /**
     * @param index adapter index (without header rows)
     */
    Position getPosition(int index);

    void notifyDataSetChanged();
}
