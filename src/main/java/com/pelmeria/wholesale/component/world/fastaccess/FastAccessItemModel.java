/*
 * Data for one tile: a display title, a drawable resource id and the event fired on click, all set
 * only in the constructor. Setting FastAccessItem as the product id selects the view that renders
 * the model.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class FastAccessItemModel extends ItemModelBase {
    private String _title;
    private int _icon;
    private TrackableEvent _event;

    public FastAccessItemModel(String title, int icon, TrackableEvent event) {
        _title = title;
        _icon = icon;
        _event = event;
        setProductId(FastAccessItem.class);
    }

    public String getTitle() {
        return _title;
    }

    public int getIcon() {
        return _icon;
    }

    public TrackableEvent getEvent() {
        return _event;
    }
}
