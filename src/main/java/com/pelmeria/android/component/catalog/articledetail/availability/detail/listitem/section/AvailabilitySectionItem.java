package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * One section of the availability list: its headers and entries.
 */
@ProductId
public interface AvailabilitySectionItem extends Item<AvailabilitySectionItemModel>
{
}
