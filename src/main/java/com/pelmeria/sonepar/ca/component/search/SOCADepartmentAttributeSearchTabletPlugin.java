/*
 * Tablet department attribute search plugin that sets the department placeholder text as the
 * search view's query hint. init hands every argument unchanged to the parent. It then reads the
 * string through the injected context and sets it on the search view the parent exposes. The cast
 * expects that view to be an androidx SearchView, so another view type would fail at runtime.
 */
package com.pelmeria.sonepar.ca.component.search;

import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.plugin.DefaultDepartmentAttributeSearchTabletPlugin;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchTabletPlugin;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = DepartmentAttributeSearchTabletPlugin.class, path = "commerce/wholesale/ca")
public class SOCADepartmentAttributeSearchTabletPlugin extends DefaultDepartmentAttributeSearchTabletPlugin implements DepartmentAttributeSearchTabletPlugin {

    @Inject
    private Context _context;

    @Override
    public void init(ViewController viewController,
                     ListView listView,
                     TouchEventRelativeLayout touchLayout,
                     int displayLimit,
                     TrackCategory attributeTrackCategory,
                     TrackContext analyticsTrackContext,
                     EntityListObserver<ResourceModel<?>> entityListObserver) {
        // The parent init runs first, so the hint is set afterwards on the view that getSearchView
        // returns from the inherited setup.
        super.init(viewController, listView, touchLayout, displayLimit, attributeTrackCategory, analyticsTrackContext, entityListObserver);

        // Set up the search bar appearance
        String searchHint = _context.getString(R.string.search_placeholder_department);
        ((SearchView) getSearchView()).setQueryHint(searchHint);
    }

}
