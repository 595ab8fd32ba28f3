/*
 * Feeds the department and article ids of an attribute search model into a CatalogCellAdapter,
 * rebuilding its data on each model update. A cell factory from the component factory renders the
 * cells and receives the model's track category and context when a model is set. Before the first
 * update, and whenever results are hidden, the adapter holds two empty id arrays.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows the departments and articles found by an attribute search model as catalog cells.
 */
public class AttributeSearchResultsCatalogCellAdapter extends CatalogCellAdapter implements AttributeSearchModelObserver {
    /**
     * One shared empty array stands in for no ids, so setData is never given null.
     */
    private static final Ident32[] NO_IDS = new Ident32[0];

    private final CatalogCellFactory _cellFactory;
    private AttributeSearchModel _attributeSearchModel;
    private boolean _hideResultsForEmptySearch;

    public AttributeSearchResultsCatalogCellAdapter(Context context, EventHandler eventHandler) {
        super(context);
        // The factory is created and initialised before setCellFactory, so the adapter only gets a
        // factory that is already set up.
        _cellFactory = Factory.instance.create(CatalogCellFactory.class, context);
        _cellFactory.init(context, eventHandler);
        setCellFactory(_cellFactory);
        // Starts empty so the list shows nothing before a model reports.
        setData(NO_IDS, NO_IDS);
    }

    /**
     * When set, the list stays empty while the model has no active filter or search text.
     */
    public void setHideResultsForEmptySearch(boolean hideResultsForEmptySearch) {
        _hideResultsForEmptySearch = hideResultsForEmptySearch;
    }

    public void setCellFactoryListType(int listType) {
        _cellFactory.setListType(listType);
    }

    /**
     * Follows the given model (none when null); the list is refreshed with its current results.
     */
    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        if (_attributeSearchModel != null) {
            _attributeSearchModel.removeObserver(this);
        }
        _attributeSearchModel = attributeSearchModel;
        if (_attributeSearchModel != null) {
            // Tracking is set before observing, so cells built from the model's updates carry its
            // category and context.
            _cellFactory.setTrackInfo(_attributeSearchModel.getTrackCategory(), _attributeSearchModel.getTrackContext());
            _attributeSearchModel.addObserver(this, true);
        }
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
        Ident32[] departmentIds = attributeSearchModel.getDepartmentIds();
        Ident32[] articleIds = attributeSearchModel.getArticleIds();
        // Example: with the hide flag on and no active filters, the list is empty even when there
        // are results. With both arrays null it is also empty. When only the articles are null,
        // the departments are shown with an empty article part.
        if ((_hideResultsForEmptySearch && !attributeSearchModel.hasActiveFilters()) || (departmentIds == null && articleIds == null)) {
            setData(NO_IDS, NO_IDS);
        } else {
            setData(departmentIds != null ? departmentIds : NO_IDS, articleIds != null ? articleIds : NO_IDS);
        }
    }
}
