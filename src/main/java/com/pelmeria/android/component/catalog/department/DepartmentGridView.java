/*
 * GridView that shows a department's contents through a DepartmentAdapter whose cells come from a
 * CatalogCellFactory set up with the activity, event handler, list type and fixed tracking values.
 * The view is usable only after init has created the adapter, and setDepartment then gives the
 * adapter the department observable to display.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Grid view listing the contents of a department.
 */
public class DepartmentGridView
    extends GridView
{
    /**
     * Stored from init and passed on to the cell factory.
     */
    private int _listType;
    private DepartmentAdapter _adapter;
    
    public DepartmentGridView(Context context) {
        this(context, null);
    }
    
    public DepartmentGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DepartmentGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Must be called before setDepartment, because the adapter only exists after this method runs.
     */
    public void init(ActivityBase activity, EventHandler eventHandler, int listType) {
        _listType = listType;
        
        // The factory is created with the view's own context, and the calls below set it up before
        // the adapter uses it.
        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
        cellFactory.init(activity, eventHandler);
        cellFactory.setLayoutType(1);
        cellFactory.setListType(_listType);
        // Cells always report the Department category and Assortment context, whatever the list
        // type.
        cellFactory.setTrackInfo(DefaultTrackCategory.Department, DefaultTrackContext.Assortment);
        
        _adapter = new DepartmentAdapter(activity, cellFactory);
        setAdapter(_adapter);
    }
    
    public void setDepartment(Department.Observable department) {
        // Throws if init has not been called, because _adapter is still null.
        _adapter.setDepartment(department);
    }
}
