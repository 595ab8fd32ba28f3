/*
 * Builds and owns a department list view for an activity, separate from any view controller
 * lifecycle. The constructor stores its settings and immediately inflates the list, initialising
 * it with the list type, event handler, preselected id and tracking data. setDepartment later
 * passes the department's observable to the list. trackView logs an analytics view for the current
 * department and must be called by the owner, as DepartmentListViewController does in onAppear.
 */
package com.pelmeria.android.component.catalog.department;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentListController {
    private DepartmentListView _listView;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private EventHandler _eventHandler;
    private ActivityBase _activity;
    private int _listType;
    private Department _department;
    /**
     * Id of the entry shown as activated when the list is built. May be null.
     */
    private Ident32 _activatedId;

    public DepartmentListController(ActivityBase activity, int listType,
                                    EventHandler eventHandler, Ident32 activatedId,
                                    TrackCategory trackCategory, TrackContext trackContext) {
        _activity = activity;
        _listType = listType;
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _eventHandler = eventHandler;
        _activatedId = activatedId;

        // Every field must be assigned before this call, because createListView reads them.
        createListView();
    }

    public DepartmentListController(ActivityBase activity, int listType,
                                    EventHandler eventHandler,
                                    TrackCategory trackCategory, TrackContext trackContext) {
        // Same as the full constructor, with no entry activated.
        this(activity, listType, eventHandler, null, trackCategory, trackContext);
    }

    public Department getDepartment() {
        return _department;
    }

    public int getListType() {
        return _listType;
    }

    public DepartmentListView getView() {
        return _listView;
    }

    public void setActivatedId(Ident32 id) {
        // Goes straight to the list. _activatedId keeps the value given at construction.
        _listView.setActivatedId(id);
    }

    public void setDepartment(Department department) {
        // Compares references, so passing the same object again does not reload the list. Passing
        // null clears _department, but the list keeps its previous department because
        // setDepartmentOnListView skips null.
        if (_department != department) {
            _department = department;
            setDepartmentOnListView();
        }
    }

    public void trackView() {
        if (_department != null) {
            if (_department.isAdHocDepartment()) {
                // Ad hoc departments are logged by name in parentheses, so Sale gives "(Sale)".
                // Other departments are logged by their id.
                App.getInstance().getTracker().trackAppView(
                        _trackCategory, _trackContext, "(" + _department.getName() + ")");
            } else {
                App.getInstance().getTracker().trackAppViewForDepartment(_trackCategory,
                        _trackContext, _department.getDepartmentId());
            }
        }
    }

    protected void createListView() {
        LayoutInflater layoutInflater = LayoutInflater.from(_activity);
        // Inflated without a parent, and only the view with id list is kept.
        View inflated = layoutInflater.inflate(R.layout.department_listview, null);
        _listView = (DepartmentListView) inflated.findViewById(R.id.list);
        _listView.init(_activity, _eventHandler, _listType, _activatedId,
                _trackCategory, _trackContext);
        // When reached from the constructor, _department is still null, so nothing is set yet.
        setDepartmentOnListView();
        _listView.setOnItemClickListener(new CatalogOnItemClickListener(_eventHandler,
                _trackContext));
    }

    private void setDepartmentOnListView() {
        if (_listView != null && _department != null) {
            _listView.setDepartment(_department.getObservable());
        }
    }
}
