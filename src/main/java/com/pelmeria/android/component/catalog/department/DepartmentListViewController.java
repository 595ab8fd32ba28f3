/*
 * View controller for a screen that lists a department's children and serves as a
 * DepartmentViewController for the catalog. onCreate reads the intent extras, builds a
 * DepartmentListController from them and subscribes to the department observable. onCreateView
 * then places that controller's list in the root layout's content container, so it depends on
 * onCreate having run. Each new department object from onDepartmentUpdated replaces the stored
 * one, goes to the list controller and sets the title. onAppear logs the view through the list
 * controller.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentListViewController extends ViewControllerBase
        implements DepartmentViewController, DepartmentObserver {
    private Department _department;
    private DepartmentListController _departmentListController;
    private TrackContext _trackContext;

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public Object getFirstChild() {
        // Uses the department held now, which is null until the first update arrives.
        return DepartmentUtil.getFirstChild(_department);
    }

    @Override
    public ResourceModel getPresentedModel() {
        return _department;
    }


    @Override
    public void setSelectedChild(Object child) {
        // Departments and articles become their id and activate that row. Any other object is
        // ignored.
        ModelListControllerUtil.selectChild(child, this);
    }

    @Override
    public void onAppear() {
        // Nothing is logged until a department has been reported, because trackView skips a null
        // department.
        _departmentListController.trackView();
        super.onAppear();
    }

    @Override
    public void onCreate() {
        DepartmentViewControllerExtrasExtractor departmentViewControllerExtrasExtractor =
                new DepartmentViewControllerExtrasExtractor(getIntent());

        _trackContext = departmentViewControllerExtrasExtractor.getTrackContext();

        _departmentListController = new DepartmentListController(getActivity(),
                departmentViewControllerExtrasExtractor.getListType(), this,
                departmentViewControllerExtrasExtractor.getActivatedId(),
                departmentViewControllerExtrasExtractor.getTrackCategory(), _trackContext);

        // The department is not stored here. It arrives later through onDepartmentUpdated.
        departmentViewControllerExtrasExtractor.getDepartment().addObserver(this, true);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater) {
        TouchEventRelativeLayout inflated = (TouchEventRelativeLayout) layoutInflater.inflate(R.layout.department_rootview, null);
        ViewGroup content = (ViewGroup) inflated.findViewById(R.id.content);
        content.addView(_departmentListController.getView());
        return inflated;
    }

    @Override
    public void onDepartmentUpdated(final Department department) {
        // Compares references, so a repeated update with the same object changes nothing,
        // including the title. On a change, this controller is first removed as an observer of the
        // old department object.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            _departmentListController.setDepartment(_department);
            updateTitle();
        }

    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    @Override
    public void setActivatedId(Ident32 value) {
        _departmentListController.setActivatedId(value);
    }

    //---------private

    private void updateTitle() {
        // A null department sets the title to an empty string.
        if (_department != null) {
            setTitle(_department.getName());
        } else {
            setTitle("");
        }
    }


}
