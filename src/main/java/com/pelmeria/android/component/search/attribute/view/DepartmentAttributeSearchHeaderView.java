/*
 * Contract for the department attribute search header. init sets it up with an event handler, a
 * parent view and a view controller. The other methods switch between compact and expanded header,
 * attribute list and attribute editor, report which of these is showing, and supply the search
 * model and department.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentAttributeSearchHeaderView {
    
    public void compact();
    
    public void editAttribute(Attribute attribute);    
    
    public void expand();
    
    public View getSearchView();
    
    public void init(EventHandler eventHandler, ViewGroup parentView,
            ViewController viewController);
    
    public boolean isAttributeListShown();
    
    public boolean isCompact();
    
    public boolean isEditing();

    public boolean isExpanded();

    public void setAlwaysShowSearchBar(boolean alwaysShowSearchBar);

    public void setAttributeSearchModel(AttributeSearchModel searchModel);
    
    public void setDepartment(Department department);    
    
    public void showAttributeList();
    
}
