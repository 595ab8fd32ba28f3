package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.widget.AdapterView;

/**
 * Long click on an article row of a catalog list (offers to add or remove it from the favorites).
 */
public interface ArticleLongClickListener extends AdapterView.OnItemLongClickListener {

    /**
     * Sets up the long click listener.
     *
     * @param context Android context
     */
    void init(Context context);
}
