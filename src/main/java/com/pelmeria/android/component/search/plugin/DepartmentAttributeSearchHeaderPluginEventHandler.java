/*
 * Routes filter events for a department attribute search header. A start-filter event logs a
 * filter-selection screen view and opens the attribute list. An edit-filter event either edits the
 * attribute it carries or expands the header and opens its search field. Every other event goes on
 * to the wrapped handler. setHeaderView must be called before either filter event arrives, because
 * both handlers use the header view without a null check.
 */
package com.pelmeria.android.component.search.plugin;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

class DepartmentAttributeSearchHeaderPluginEventHandler implements EventHandler {

    private EventHandler _eventHandler;
    private DepartmentAttributeSearchHeaderView _headerView;
    private TrackContext _trackContext;

    public DepartmentAttributeSearchHeaderPluginEventHandler(EventHandler eventHandler, TrackContext trackContext) {
        _eventHandler = eventHandler;
        _trackContext = trackContext;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Filter events are checked first and consumed here, so the wrapped handler never sees a
        // StartFilterEvent or EditFilterEvent.
        if (event instanceof StartFilterEvent) {
            return handleStartFilterEvent((StartFilterEvent) event);
        }
        if (event instanceof EditFilterEvent) {
            return handleEditFilterEvent((EditFilterEvent) event);
        }
        // Returns whatever the wrapped handler reports for the events this class does not own.
        return _eventHandler.handleEvent(event);
    }

    public void setHeaderView(DepartmentAttributeSearchHeaderView header) {
        _headerView = header;
    }

    private boolean handleEditFilterEvent(EditFilterEvent event) {
        Attribute attr = event.getAttribute();
        if (attr != null) {
            _headerView.editAttribute(attr);
            // Clearing focus after loading the attribute into the editor keeps the search field
            // from holding focus while the attribute is being edited.
            _headerView.getSearchView().clearFocus();

        } else {
            // A null attribute means a free-text edit: the header is expanded and the search view
            // de-iconified, so the field opens for typing.
            _headerView.expand();
            ((SearchView)_headerView.getSearchView()).setIconified(false);
        }
        return true;
    }

    private boolean handleStartFilterEvent(StartFilterEvent event) {
        // Logs the analytics view before the list is shown, using the track context given at
        // construction.
        App.getInstance().getTracker().trackAppView(DefaultTrackCategory.FilterSelection, _trackContext);
        _headerView.showAttributeList();
        _headerView.getSearchView().clearFocus();
        return true;
    }

}
