package com.pelmeria.android.component.common.item.total;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.Collections;
import java.util.List;

/**
 * Defines the <code>total</code> and all the lines of <code>details</code>.
 * Note: <code>details</code> can not have null values. If a line has no value it must not be added or must be filtered out by the caller of the constructor!
 */
public class TotalModel extends ItemModelBase {
    /**
     * The summary line shown as the title.
     */
    public final TotalModelEntry total;
    /**
     * The list is stored as given, so later changes by the caller show on the next setModel.
     */
    public final List<TotalModelEntry> details;

    public TotalModel(TotalModelEntry total) {
        this(total, Collections.<TotalModelEntry>emptyList());
    }

    public TotalModel(TotalModelEntry total, List<TotalModelEntry> details) {
        // Ties this model to the TotalItem product so it is rendered by that component.
        this.setProductId(TotalItem.class);
        this.total = total;
        this.details = details;
    }
}
