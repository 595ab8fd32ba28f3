/*
 * Turns a page cell into a one-item list holding a BannerCellItemModel. The model's image provider
 * resolves the cell's image id through the injected Context.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import android.content.Context;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.resources.page.BannerCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Arrays;
import java.util.List;

@Product(path = "commerce", productId = BannerCellTransformer.class)
public class DefaultBannerCellTransformer implements BannerCellTransformer {

    @Inject
    private Context _context;

    @Override
    public List<ItemModel> transform(Cell cell, TrackCategory category, TrackContext context) {
        // The cell must be a BannerCell; any other Cell subtype throws ClassCastException here.
        final BannerCell bannerCell = (BannerCell) cell;
        ImageProvider provider = new ImageResourceModelProvider(_context, bannerCell.getImageId());
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove items.
        return Arrays.asList((ItemModel) new BannerCellItemModel(provider));
    }
}
