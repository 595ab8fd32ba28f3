/*
 * Shows a department's hyphenated name in a TextView by observing a Department.Observable.
 * setDepartment detaches from the previous observable, empties the text, and registers on the new
 * one. Updates then write getNameHyphened() and unavailability callbacks clear the label.
 */
package com.pelmeria.android.component.catalog.tableviewcells.department;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class DepartmentNameHyphenedController implements DepartmentObserver {

    private Context _context;
    private TextView _nameView;

    private Department.Observable _departmentObservable;

    public DepartmentNameHyphenedController(Context context, TextView nameView) {
        // Only nameView is checked for null; the context is stored as given.
        ValidationUtil.validateNotNull(nameView, "nameView");

        _context = context;
        _nameView = nameView;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 ident, int errorCode, int errorDetail) {
        // Every error is handled alike by clearing the text.
        setName(null);
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        setName(department.getNameHyphened());
    }

    public void setDepartment(Department.Observable departmentObservable) {
        // Removing the old observer before adding the new one leaves only one department feeding
        // this view. A null argument fails at addObserver.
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
