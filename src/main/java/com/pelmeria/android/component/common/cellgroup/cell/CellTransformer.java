/*
 * Contract for converting one cell into its item models, given the tracking category and context
 * to attach to any events.
 */
package com.pelmeria.android.component.common.cellgroup.cell;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.List;

public interface CellTransformer {
    List<ItemModel> transform(Cell cell, TrackCategory trackCategory, TrackContext trackContext);
}
