/*
 * Shows one department as a grid tile. It inflates the grid layout, uses a hyphenating name
 * controller and a grid-mode icon controller, and binds both to the department's observable when a
 * new model arrives.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameHyphenedController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

public class DepartmentGridCell implements Cell {

    protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected Department _model;
    protected View _view;

    private Context _context;
    private EventHandler _eventHandler;
    private DepartmentIconController _departmentIconController;
    private DepartmentNameHyphenedController _departmentNameController;

    /**
     * Builds no view and leaves both controllers null, so getView returns null, and setCellModel
     * with a new model throws a NullPointerException until createView has run.
     */
    public DepartmentGridCell() {
    }

    public DepartmentGridCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
        _context = context;
        _eventHandler = eventHandler;

        createView(context);
    }

    //
    // protected
    //


    protected void createView(Context context) {
        // createView is protected so a subclass can inflate a different layout; an override must
        // create both controllers and call setView, because setCellModel and getView rely on them.
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.list_item_department_type_grid, null);

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView textView = (TextView) view.findViewById(R.id.text);
        _departmentNameController = new DepartmentNameHyphenedController(context, textView);
        // layout type 1 = grid
        _departmentIconController = new DepartmentIconController(context, iconView, 1);

        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object cellModel) {
        // Rebinding the same department object, compared by reference, is skipped; a model of
        // another class throws ClassCastException in the cast below.
        if (cellModel == _model) {
            return;
        }

        _model = (Department) cellModel;
        Department.Observable departmentObservable = _model.getObservable();

        _departmentIconController.setDepartment(departmentObservable);
        _departmentNameController.setDepartment(departmentObservable);
    }

    public void setView(View view) {
        _view = view;
    }
}
