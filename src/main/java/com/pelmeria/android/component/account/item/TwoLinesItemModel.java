/*
 * Immutable data for a row: a title, an optional subtitle and an icon resource id, plus events
 * inherited from `EventsItemModel`. The constructor sets the product id to `TwoLinesItem`, and a
 * caller can replace it afterwards.
 */
package com.pelmeria.android.component.account.item;

import com.pelmeria.android.ui.recycler.EventsItemModel;

/**
 * General purpose item to display a title and a (second-lines) text below.
 */
public class TwoLinesItemModel extends EventsItemModel {

    public final String title;

    public final String subtitle;

    public final int iconId;

    /**
     * Leaves the subtitle null.
     */
    public TwoLinesItemModel(final String title, final int iconId) {
        this(title, null, iconId);
    }

    public TwoLinesItemModel(final String title, final String subtitle, final int iconId) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconId = iconId;
        setProductId(TwoLinesItem.class);
    }

}
