/*
 * Model that holds one department id for a recycler list; the constructor sets AssortmentItem as
 * its product id, the product that DefaultAssortmentItem is registered for.
 */
package com.pelmeria.wholesale.component.world.assortment.item;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class DepartmentIdModel extends ItemModelBase {
    private Ident32 _departmentId;

    public DepartmentIdModel(Ident32 itemId) {
        _departmentId = itemId;
        setProductId(AssortmentItem.class);
    }

    public Ident32 getDepartmentId() {
        return _departmentId;
    }
}
