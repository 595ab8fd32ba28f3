/*
 * Catalog cell factory for the wholesale product path. It replaces only the creation of department
 * cells and leaves the rest to DefaultCatalogCellFactory.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DefaultCatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentCell;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = CatalogCellFactory.class)
public class WHCatalogCellFactory extends DefaultCatalogCellFactory {

    @Override
    protected Cell createDepartmentCell(int departmentLayoutType) {
        Cell cell;
        // layout type 1 is the grid layout
        if (departmentLayoutType == 1) {
            cell = new WHDepartmentGridCell(_context, _eventHandler, getCellConfiguration());
        } else {
            cell = new DepartmentCell(_context, _eventHandler, getCellConfiguration());
        }
        return cell;
    }
}
