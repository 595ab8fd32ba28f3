/*
 * Shows a department's icon by observing a Department.Observable and passing an Icon.Observable to
 * an IconController. That controller owns the ImageView and its placeholder. Each department
 * update loads the icon at a size looked up from the department type, or hands null to the
 * IconController so the placeholder shows.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.icon.Icon;

/**
 * Uses an IconController to show the icon of a department. The Icon is displayed when set by the {@link Department.Observable}.
 * The icon size depends on the department type given on creation.
 */
public class DepartmentIconController implements DepartmentObserver {

    protected Context _context;
    protected static final boolean LOG_DEBUG = false;
    protected App _app;

    protected int _departmentType;

    protected View _view;

    protected Department.Observable _departmentObservable;
    protected IconController _iconController;

    public DepartmentIconController(Context context, ImageView iconView, int departmentType) {
        _context = context;
        _departmentType = departmentType;
        // The IconController shows its placeholder as soon as it is built.
        _iconController = new IconController(context, iconView);
    }

    /**
     * Loads the department icon, or resets the icon if the department has none.
     */
    @Override
    public void onDepartmentUpdated(Department department) {
        Ident32 iconId = department.getIconId();
        // A department without an icon id falls back to the placeholder instead of keeping the
        // previous icon.
        if (iconId != null) {
            Icon.Observable iconObservable = Icon.load(iconId, getIconSize());
            _iconController.setIcon(iconObservable);
        } else {
            _iconController.setIcon(null);
        }
    }

    @Override
    public void onDepartmentUnavailable(Ident32 ident, int errorCode, int errorDetail) {

    }

    public View getView() {
        return _view;
    }

    public void setDepartment(Department.Observable departmentObservable) {
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }
        // Clearing the icon first means the previous department's picture is not shown while the
        // new department loads. departmentObservable must be non-null.
        _iconController.setIcon(null);
        _departmentObservable = departmentObservable;
        _departmentObservable.addObserver(this, true);
    }

    public void setPlaceHolderResId(int _placeHolderResId) {
        // The IconController stores the id only; it becomes visible at its next setIcon call.
        _iconController.setPlaceHolderResId(_placeHolderResId);
    }

    protected Context getContext() {
        return _context;
    }

    private ImageSize getIconSize() {
        // The size depends on the type given at construction, so one controller always requests
        // the same icon dimensions.
        return App.getInstance().getImageSizeManager().getDepartmentIconSize(getContext(), _departmentType);
    }
}
