/*
 * Builds a grid-style department cell. The constructor inflates the grid layout, hands its icon
 * and text views to an icon controller and a name controller, and stores the inflated view as the
 * cell view. setCellModel then gives both controllers the same department observable, so they fill
 * in the icon and the hyphenated name from it.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells;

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

public class WHDepartmentGridCell implements Cell {

    protected static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private Context _context;
    private EventHandler _eventHandler;
    protected View _view;
    protected Department _model;
    private DepartmentIconController _departmentIconController;
    private DepartmentNameHyphenedController _departmentNameController;

    public WHDepartmentGridCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
        _context = context;
        _eventHandler = eventHandler;

        // initialize the layout
        View containerView = LayoutInflater.from(_context).inflate(R.layout.list_item_department_type_grid, null);
        // The layout must contain views with the ids icon and text of these types, or the casts
        // fail.
        ImageView iconView = (ImageView) containerView.findViewById(R.id.icon);
        TextView nameView = (TextView) containerView.findViewById(R.id.text);

        _departmentNameController = new DepartmentNameHyphenedController(context, nameView);

        // layout type 1 is the grid layout
        _departmentIconController = new DepartmentIconController(context, iconView, 1);
        // Uses a wholesale grid placeholder drawable, taken from that module's R class rather than
        // the imported one.
        _departmentIconController.setPlaceHolderResId(com.pelmeria.wholesale.R.drawable.department_grid_placeholder);

        setView(containerView);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // Rebinding is skipped when the same instance is set again. Otherwise the model must be a
        // non-null Department, since it is cast and its observable is read.
        if(_model == model) {
            return;
        }
        _model = (Department) model;
        Department.Observable departmentObservable = _model.getObservable();
        _departmentIconController.setDepartment(departmentObservable);
        _departmentNameController.setDepartment(departmentObservable);
    }

    /**
     * Replaces the view that getView returns; the controllers stay bound to the views inflated in
     * the constructor.
     */
    public void setView(View view) {
        _view = view;
    }

}
