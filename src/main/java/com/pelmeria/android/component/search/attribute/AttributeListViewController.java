/*
 * Screen controller that wraps an AttributeListView over a model fixed at construction. It passes
 * itself as the list's event handler, so EditFilterEvents from taps go to this controller's
 * inherited event handling. Each appearance logs a FilterSelection app view with the track context
 * given at construction.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Screen with the attribute list of a model; the chosen attribute goes to the event handler as an
 * EditFilterEvent.
 */
public class AttributeListViewController extends ViewControllerBase {
    private final AttributeSearchModel _attributeSearchModel;
    private final TrackContext _trackContext;

    public AttributeListViewController(AttributeSearchModel attributeSearchModel, TrackContext trackContext) {
        _attributeSearchModel = attributeSearchModel;
        _trackContext = trackContext;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.filter);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Tracked in onAppear rather than at creation, so each return to this screen is counted
        // again.
        getApp().getTracker().trackAppView(DefaultTrackCategory.FilterSelection, _trackContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // A new list is built each time the view is created, and the model is set right away so
        // the rows are filled and taps carry the model.
        AttributeListView attributeListView = new AttributeListView(getContext(), this);
        attributeListView.setAttributeSearchModel(_attributeSearchModel);
        return attributeListView;
    }
}
