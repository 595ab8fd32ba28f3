package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * List row showing the name of a department.
 */
@ProductId
public interface DepartmentNameItem extends Item<DepartmentNameItemModel> {
}
