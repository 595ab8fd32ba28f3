/*
 * Holds the title and the information messages for one order information item, tagged with that
 * product id. DefaultOrderDetailInformationItem creates one icon-text row per entry, so an empty
 * list shows only the title.
 */
package com.pelmeria.android.component.common.item.order.information;

import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.List;

public class OrderDetailInformationItemModel extends ItemModelBase implements ItemModel {

    public final String title;
    public final List<IconTextModel> infoMessages;

    public OrderDetailInformationItemModel(String title, List<IconTextModel> infoMessages) {
        setProductId(OrderDetailInformationItem.class);

        this.title = title;
        this.infoMessages = infoMessages;
    }
}
