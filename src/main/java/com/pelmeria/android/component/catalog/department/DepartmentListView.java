/*
 * List widget that shows a department's entries through a DepartmentAdapter and marks one entry as
 * activated. init must run before setDepartment or setActivatedId, because both use objects it
 * creates. init configures a CatalogCellFactory, installs the adapter, turns on single choice on
 * tablets and creates the ListViewItemActivator. setAdapter is overridden so that later adapter
 * changes also reach the activator.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewItemActivator;
import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class DepartmentListView extends OverScrollListView {
    private DepartmentAdapter _originalAdapter;
    private ListViewItemActivator _listViewItemActivator;
    /**
     * Default value until init or setTrackContext replaces it.
     */
    private TrackContext _trackContext = DefaultTrackContext.Assortment;

    public DepartmentListView(Context context) {
        super(context);
    }

    public DepartmentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DepartmentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Null during init's own setAdapter call, because the activator is created afterwards.
        // After that, it receives each new adapter.
        if (_listViewItemActivator != null) {
            _listViewItemActivator.setAdapter(adapter);
        }
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }


    public void init(ActivityBase activity, EventHandler eventHandler, int listType, Ident32 activatedId, TrackCategory trackCategory,
                     TrackContext trackContext) {
        _trackContext = trackContext;

        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, getContext());
        factory.init(activity, eventHandler);
        factory.setLayoutType(0);
        factory.setListType(listType);
        factory.setTrackInfo(trackCategory, _trackContext);

        _originalAdapter = new DepartmentAdapter(activity, factory);
        setAdapter(_originalAdapter);

        // On phones the list keeps its default choice mode.
        if (App.getInstance().isTablet()) {
            setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        _listViewItemActivator = new ListViewItemActivator(this);
        // A null activatedId leaves no active id set here.
        if (activatedId != null) {
            _listViewItemActivator.setActiveId(activatedId.getId32());
        }
    }

    public void setActivatedId(Ident32 id) {
        // A null id is ignored, so the previously active entry stays active.
        if (id != null) {
            _listViewItemActivator.setActiveId(id.getId32());
        }
    }


    public void setDepartment(Department.Observable observable) {
        // Needs init to have run, because _originalAdapter is created there.
        _originalAdapter.setDepartment(observable);
    }

    /**
     * Changes only the stored value. The cell factory keeps the context it was given in init.
     */
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }
}
