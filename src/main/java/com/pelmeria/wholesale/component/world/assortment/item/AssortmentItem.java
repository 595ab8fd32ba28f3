/*
 * Product interface for a recycler list item whose model is a DepartmentIdModel.
 */
package com.pelmeria.wholesale.component.world.assortment.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AssortmentItem extends Item<DepartmentIdModel> {
}
