/*
 * Bundles one position with the display choices DefaultOrderDetailPositionItem applies in
 * setModel: the style, whether the price is shown, and whether the position is observed to make
 * the item clickable.
 */
package com.pelmeria.android.component.common.item.order.position;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class OrderDetailPositionItemModel extends ItemModelBase{

    public final Position position;
    public final boolean clickable;
    public final boolean showPrice;
    public final OrderDetailPositionItemStyle itemStyle;

    /**
     * showPrice comes before clickable here, so swapping the two boolean arguments compiles but
     * changes behaviour.
     */
    public OrderDetailPositionItemModel(Position position,
        OrderDetailPositionItemStyle itemStyle,
        boolean showPrice,
        boolean clickable) {
        setProductId(OrderDetailPositionItem.class);

        this.position = position;
        this.clickable = clickable;
        this.itemStyle = itemStyle;
        this.showPrice = showPrice;
    }
}
