/*
 * Item model holding a department name for a recycler list, registered under the
 * DepartmentNameItem class through setProductId.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class DepartmentNameItemModel extends ItemModelBase {
    public final String name;

    public DepartmentNameItemModel(String name) {
        this.name = name;
        setProductId(DepartmentNameItem.class);
    }
}
