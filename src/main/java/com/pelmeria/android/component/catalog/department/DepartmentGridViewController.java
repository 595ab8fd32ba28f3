/*
 * Shows a department's contents as a grid on a controller-managed screen, keeps the title and grid
 * in step with the department, and logs analytics views. updateView reads the list type, tracking
 * data and department observable from the intent, then subscribes this controller. The department
 * itself arrives through onDepartmentUpdated, which sets the title, stores the department, tracks
 * the view and hands its observable to the grid. The grid and the department can each appear
 * first, because setDepartmentOnGridView checks both. createGridView uses the _listType and
 * _trackContext held at that moment.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentGridViewController extends ViewControllerBase implements DepartmentObserver {
    private DepartmentGridView _gridView;
    private Department _department;
    private int _listType;
    private TrackContext _trackContext;
    private TrackCategory _trackCategory;

    @Override
    public void onAppear() {
        // Logs before super.onAppear, and logs nothing until a department has been reported.
        trackDepartmentView();
        super.onAppear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateView();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater) {
        // The grid is built only while no view exists; later calls return the view built before.
        if (getView() == null) {
            ViewGroup inflated = (ViewGroup) layoutInflater.inflate(R.layout.department_rootview, null);

            createGridView(layoutInflater, inflated);
            // Returns the inflated root, whose content container holds the grid.
            return inflated;
        }
        return getView();
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // The title is set on every update. Tracking and the grid refresh run only when a
        // different object arrives, so a repeated update with the same object logs no extra view.
        setTitle(department.getName());
        if (_department != department) {
            _department = department;
            trackDepartmentView();
            setDepartmentOnGridView();
        }
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public int getListType() {
        return _listType;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }


    public void updateView() {
        DepartmentViewControllerExtrasExtractor departmentViewControllerExtrasExtractor = new DepartmentViewControllerExtrasExtractor(
                getIntent());
        _listType = departmentViewControllerExtrasExtractor.getListType();
        _trackContext = departmentViewControllerExtrasExtractor.getTrackContext();
        _trackCategory = departmentViewControllerExtrasExtractor.getTrackCategory();
        setDepartmentObservable(departmentViewControllerExtrasExtractor.getDepartment());
    }

    protected void trackDepartmentView() {
        if (_department != null) {
            if (_department.isAdHocDepartment()) {
                // Ad hoc departments are logged by the screen title in parentheses, so a title of
                // Offers gives "(Offers)". Other departments are logged by their id.
                getApp().getTracker().trackAppView(_trackCategory, _trackContext,
                        "(" + getTitle() + ")");
            } else {
                getApp().getTracker().trackAppViewForDepartment(_trackCategory, _trackContext,
                        _department.getDepartmentId());
            }
        }
    }

    // _department itself is set by onDepartmentUpdated once the observable reports back
    private void setDepartmentObservable(Department.Observable observable) {
        // Resubscribes only when no department is held yet or the held one belongs to a different
        // observable. The old department is unregistered first, so this controller does not get
        // updates from both.
        if (_department == null || _department.getObservable() != observable) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            observable.addObserver(this, true);
        }
    }

    private void createGridView(final LayoutInflater layoutInflater, final ViewGroup inflated) {
        _gridView = (DepartmentGridView) layoutInflater.inflate(R.layout.department_gridview,
                inflated, false).findViewById(R.id.list);
        _gridView.init(getActivity(), this, _listType);
        _gridView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
        setDepartmentOnGridView();
        ViewGroup content = (ViewGroup) inflated.findViewById(R.id.content);
        content.addView(_gridView);
    }

    /**
     * Does nothing before the grid exists. A null department clears the grid by passing null.
     */
    private void setDepartmentOnGridView() {
        if (_gridView != null) {
            if (_department != null) {
                _gridView.setDepartment(_department.getObservable());
            } else {
                _gridView.setDepartment(null);
            }
        }
    }


}
