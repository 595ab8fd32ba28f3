/*
 * Contract for turning a single cell into the item models that show it, chosen by cell class;
 * registerTransformer adds or replaces the handler for a class, and setTrackingInfo sets what
 * every later transform attaches.
 */
package com.pelmeria.android.component.common.cellgroup;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface CellItemModelTransformer {

    void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext);

    void registerTransformer(Class<?> cellClass, CellTransformer factory);

	List<ItemModel> transform(Cell cell);
}
