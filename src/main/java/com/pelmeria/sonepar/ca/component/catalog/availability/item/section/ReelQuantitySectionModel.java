/*
 * List model naming one warehouse by id. Its product id maps it to the section header item, which
 * loads that warehouse's name.
 */
package com.pelmeria.sonepar.ca.component.catalog.availability.item.section;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ReelQuantitySectionModel extends ItemModelBase {

    public final Ident32 warehouseId;

    public ReelQuantitySectionModel(Ident32 warehouseId) {
        this.warehouseId = warehouseId;
        setProductId(ReelQuantitySectionItem.class);
    }

}
