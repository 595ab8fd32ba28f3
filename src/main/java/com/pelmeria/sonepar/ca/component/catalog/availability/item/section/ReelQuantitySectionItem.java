/*
 * Product id for the warehouse section header, bound with a ReelQuantitySectionModel.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.section;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ReelQuantitySectionItem extends Item<ReelQuantitySectionModel> {

    /**
     * Restyles the header's container and title together from one style.
     */
    void applyStyle(SectionHeaderItemStyle style);

}
