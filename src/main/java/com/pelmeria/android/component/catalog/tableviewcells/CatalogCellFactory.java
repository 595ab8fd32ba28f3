package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * The cell factory of the catalog lists (departments, articles, positions), a product of the
 * component factory. init must run before any cell is created.
 */
public interface CatalogCellFactory extends CellFactory {

    void init(Context context, EventHandler eventHandler);

    /** 0 = list, 1 = grid. */
    void setLayoutType(int layoutType);

    /**
     * Catalog department intents always give 0 here (see
     * DepartmentViewControllerExtrasExtractor.getListType).
     */
    void setListType(int listType);

    /**
     * The tracking category and context handed on to the cells this factory creates.
     */
    void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext);
}
