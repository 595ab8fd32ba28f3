/*
 * Fills the catalog list with a department's child department ids and article ids, observing the
 * department so the rows are rebuilt whenever it is updated or becomes unavailable.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ArrayUtil;

public class DepartmentAdapter extends CatalogCellAdapter implements DepartmentObserver {

    private Department.Observable _department;

    public DepartmentAdapter(Context context, CellFactory cellFactory) {
        super(context);
        setCellFactory(cellFactory);
    }


    //
    // EventObservers
    //

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int responseCode, int httpCode) {
        // An unavailable department empties the list instead of leaving the previous rows.
        setData(new Ident32[]{}, new Ident32[]{});
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Null id arrays become empty ones, so setData always receives two non-null arrays.
        setData(ArrayUtil.emptyArrayIfNull(department.getChildrenIds()), ArrayUtil.emptyArrayIfNull(department.getArticleIds()));
    }


    //
    // public
    //

    public void setDepartment(Department.Observable departmentObservable) {
        // Detaching the previous department first keeps its later callbacks from overwriting the
        // new department's rows.
        if (_department != null) {
            _department.removeObserver(this);
        }

        _department = departmentObservable;
        departmentObservable.addObserver(this, true);
    }
}
