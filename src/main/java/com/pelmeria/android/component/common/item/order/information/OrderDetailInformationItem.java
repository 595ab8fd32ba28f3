/*
 * Product id for the order information list item; besides rendering its model, it can be restyled
 * after creation through applyStyle.
 */
package com.pelmeria.android.component.common.item.order.information;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailInformationItem extends Item<OrderDetailInformationItemModel> {

    void applyStyle(OrderDetailInformationItemStyle style);
}
