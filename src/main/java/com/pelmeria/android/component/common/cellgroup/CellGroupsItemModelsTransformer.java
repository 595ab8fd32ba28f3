/*
 * Contract for turning an array of cell groups into one list of item models, either split into
 * sections by group name or merged together, with tracking info passed on to the cells.
 */
package com.pelmeria.android.component.common.cellgroup;

import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface CellGroupsItemModelsTransformer {

    void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext);

    List<ItemModel> create(CellGroup[] cellGroups);

    void setIgnoreGroupNames(boolean ignore);
}
