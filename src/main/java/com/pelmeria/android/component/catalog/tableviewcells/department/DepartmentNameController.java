/*
 * Keeps a TextView showing a department's plain name by observing a Department.Observable.
 * setDepartment detaches from any previous observable, blanks the text, then registers on the new
 * one. After that, update callbacks write the name and unavailability callbacks clear it.
 */
package com.pelmeria.android.component.catalog.tableviewcells.department;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class DepartmentNameController implements DepartmentObserver {

    private Context _context;
    private TextView _nameView;

    private Department.Observable _departmentObservable;

    public DepartmentNameController(Context context, TextView nameView) {
        // Only the view is validated; a null context is accepted.
        ValidationUtil.validateNotNull(nameView, "nameView");

        _context = context;
        _nameView = nameView;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 ident, int errorCode, int errorDetail) {
        // Error code and detail are not distinguished; any failure empties the label.
        setName(null);
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        setName(department.getName());
    }

    public void setDepartment(Department.Observable departmentObservable) {
        // Detaching first stops callbacks from the previous department reaching this controller.
        // The new observable must be non-null, because addObserver is called on it
        // unconditionally.
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }
        reset();
        _departmentObservable = departmentObservable;
        _departmentObservable.addObserver(this, true);
    }

    /**
     * sets the nameview text to null
     */
    private void reset() {
        setName(null);
    }

    /**
     * sets the _nameView TextView to the name
     */
    private void setName(String name) {
        _nameView.setText(name);
    }
}
