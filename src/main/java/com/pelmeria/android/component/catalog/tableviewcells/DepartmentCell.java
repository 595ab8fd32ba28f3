/*
 * Shows one department as a list row. The constructor inflates the list layout and attaches a name
 * controller and a list-mode icon controller to its views. setCellModel passes the department's
 * observable to both controllers so they can fill in the name and icon.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

public class DepartmentCell implements Cell {

    protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

    protected Department _model;
    protected View _view;

    private DepartmentIconController _departmentIconController;
    private DepartmentNameController _departmentNameController;

    public DepartmentCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the root is kept in _view and handed out by getView.
        final View view = inflater.inflate(R.layout.list_item_department, null);

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView textView = (TextView) view.findViewById(R.id.text);

        _departmentNameController = new DepartmentNameController(context, textView);
        // layout type 0 = list
        _departmentIconController = new DepartmentIconController(context, iconView, 0);

        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object cellModel) {
        // Binding the same department object again does nothing, so a cell redisplayed with its
        // current model does no controller work; this compares references, not equals.
        if (cellModel == _model) {
            return;
        }

        // Any other model class throws ClassCastException; the factory only routes Department
        // models to this cell.
        _model = (Department) cellModel;
        Department.Observable departmentObservable = _model.getObservable();

        _departmentIconController.setDepartment(departmentObservable);
        _departmentNameController.setDepartment(departmentObservable);
    }

    public void setView(View view) {
        _view = view;
    }
}
