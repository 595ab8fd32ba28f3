package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Opened for a department (or an ad hoc list of articles); once the department is loaded it shows
 * the department view controller that fits it.
 */
@ProductId
public interface DepartmentProxyViewController extends ModelListController {
}
