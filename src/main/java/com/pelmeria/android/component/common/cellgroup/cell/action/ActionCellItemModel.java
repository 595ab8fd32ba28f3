/*
 * Data for one action cell row: optional icon, title, text, and whether the row is selectable or
 * clickable; text starts as an empty string rather than null, and the model is tagged with
 * ActionCellItem's class.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.page.ActionIcon;
import com.pelmeria.android.ui.recycler.EventsItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class ActionCellItemModel extends EventsItemModel implements ItemModel {
    public ActionIcon icon;
    public String title;
    public String text = "";
    public boolean selectable;
    public boolean clickable;

    public ActionCellItemModel(Event... events) {
        super(events);
        setProductId(ActionCellItem.class);
    }
}
