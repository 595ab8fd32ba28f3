package com.pelmeria.android.component.catalog.articledetail.item.availability;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Availability row of the article detail.
 */
@ProductId
public interface AvailabilityItem extends Item<AvailabilityModel> {
}
