package com.pelmeria.android.common.lists;

import android.widget.ListAdapter;

/**
 * List adapter whose rows show entities; gives the entity shown at a position.
 */
public interface EntityAdapter<T> extends ListAdapter {

    /**
     * @return the entity of the row at the position, or null when the row shows none
     */
    T getEntity(int position);
}
