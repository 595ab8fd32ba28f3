/*
 * Builds the list of item models for a page from its cell groups. Each cell goes through the
 * CellItemModelTransformer created in assemble. The resulting models are then either placed under
 * one section per group name through GroupedListBuilder or appended to one plain list, depending
 * on the flag from setIgnoreGroupNames. assemble must run before setTrackingInfo or create, since
 * both use the transformer it creates.
 */
package com.pelmeria.android.component.common.cellgroup;

import android.content.Context;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = CellGroupsItemModelsTransformer.class)
public class DefaultCellGroupsItemModelsTransformer implements CellGroupsItemModelsTransformer, ComponentAssembly {

    /**
     * Only needed to construct the GroupedListBuilder.
     */
    @Inject private Context _context;

    private CellItemModelTransformer _cellItemModelTransformer;
    /**
     * Defaults to false, so create produces sections unless setIgnoreGroupNames(true) was called
     * first; the flag is read again on each create call.
     */
    private boolean _ignoreGroupNames = false;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _cellItemModelTransformer = factory.create(CellItemModelTransformer.class);
    }

    @Override
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        // Tracking is not stored here; the cell transformer keeps it and applies it to every cell
        // transformed afterwards, so call this before create.
        _cellItemModelTransformer.setTrackingInfo(trackCategory, trackContext);
    }

    @Override
    public List<ItemModel> create(CellGroup[] cellGroups) {
        if (_ignoreGroupNames) {
            return createUngroupedList(cellGroups);
        } else {
            return createGroupedList(cellGroups);
        }
    }

    @Override
    public void setIgnoreGroupNames(boolean ignore) {
        _ignoreGroupNames = ignore;
    }

    private List<ItemModel> createGroupedList(CellGroup[] cellGroups) {
        GroupedListBuilder builder = new GroupedListBuilder(_context);
        // A section is started for every group, in array order, and that group's models follow it.
        for (CellGroup cellGroup : cellGroups) {
            List<ItemModel> models = createCellModels(cellGroup.getCells());
            builder.startSection(cellGroup.getName())
                    .addModels(models);
        }
        return builder.build();
    }

    private List<ItemModel> createUngroupedList(CellGroup[] cellGroups) {
        List<ItemModel> list = new LinkedList<>();
        // Group names are dropped: for groups of 2 and 3 cells that each yield one model, the
        // result is 5 models in array order.
        for (CellGroup group : cellGroups) {
            list.addAll(createCellModels(group.getCells()));
        }
        return list;
    }

    private List<ItemModel> createCellModels(Cell[] cells) {
        List<ItemModel> list = new LinkedList<>();
        for (Cell cell : cells) {
            // transform returns null for a cell class with no registered transformer; such cells
            // are skipped.
            Collection<? extends ItemModel> models = _cellItemModelTransformer.transform(cell);
            if (models != null) {
                list.addAll(models);
            }
        }
        return list;
    }
}
