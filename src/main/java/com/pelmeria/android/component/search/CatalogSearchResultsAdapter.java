/*
 * Adapts a search result to the catalog cell list. The constructor creates and configures its own
 * cell factory. setSearchResult converts the raw int ids of the two resource types into Ident32
 * values and hands both arrays to the base adapter.
 */
package com.pelmeria.android.component.search;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows the departments (resource 5) and then the articles (resource 2) of a search result as
 * catalog cells; a null result empties the list.
 */
public class CatalogSearchResultsAdapter extends CatalogCellAdapter {

    public CatalogSearchResultsAdapter(App app, Context context, EventHandler eventHandler, int listType,
                                       TrackCategory trackCategory, TrackContext trackContext) {
        super(context);
        // The cell factory is fully configured, with event handler, list type and tracking, before
        // it is handed to the base adapter.
        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, context);
        cellFactory.init(context, eventHandler);
        cellFactory.setListType(listType);
        cellFactory.setTrackInfo(trackCategory, trackContext);
        setCellFactory(cellFactory);
    }

    public void setSearchResult(SearchResult searchResult) {
        if (searchResult == null) {
            // Empty arrays are passed rather than null, so the base adapter receives two arrays in
            // every case.
            setData(new Ident32[0], new Ident32[0]);
        } else {
            // getIds never returns null, so a resource type missing from the result simply yields
            // an empty array.
            setData(toIdents(searchResult.getIds(5)), toIdents(searchResult.getIds(2)));
        }
    }

    /**
     * Each raw id is wrapped in order; for example, the ids {7, 12} become two Ident32 values
     * created from 7 and 12.
     */
    private static Ident32[] toIdents(int[] ids) {
        Ident32[] idents = new Ident32[ids.length];
        for (int i = 0; i < ids.length; i++) {
            idents[i] = Ident32.createWithId32(ids[i]);
        }
        return idents;
    }
}
