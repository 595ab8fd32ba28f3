package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows a department: its children and articles. The department comes from the intent, see
 * {@link DepartmentViewControllerExtrasExtractor}.
 */
@ProductId
public interface DepartmentViewController extends ModelListController {
}
