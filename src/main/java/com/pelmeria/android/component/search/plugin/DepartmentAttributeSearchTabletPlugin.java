/*
 * Declares the tablet form of department attribute search, extending the attribute search result
 * configuration. init takes the view controller, list view, touch layout, page size, analytics
 * category and context, and an observer for the result list. The other methods expose the search
 * view, set the department and raise the soft keyboard.
 */
package com.pelmeria.android.component.search.plugin;

import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentAttributeSearchTabletPlugin extends AttributeSearchResultConfiguration {

    /**
     * pagesize is passed through as an int, and listener receives the entity-list updates of
     * resource models.
     */
    void init(ViewController viewController, ListView listView, TouchEventRelativeLayout touchEventLayout, int pagesize, TrackCategory categoryPage, TrackContext trackContext, EntityListObserver<ResourceModel<?>> listener);

    View getSearchView();

    void setDepartment(Department department);

    void showSoftKeyboard();

}
