/*
 * Builds one ImagesCellItemModel from an ImagesCell and returns it as a fixed-size one-element
 * list.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.ImagesCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;
import java.util.List;

@Product(path = "commerce", productId = ImagesCellTransformer.class)
public class DefaultImagesCellTransformer implements ImagesCellTransformer {

    @Override
    public List<ItemModel> transform(Cell cell, TrackCategory category, TrackContext context) {
        // Any other Cell subtype throws ClassCastException here.
        final ImagesCell imagesCell = (ImagesCell) cell;
        ImagesCellItemModel mode = new ImagesCellItemModel();
        mode.title = imagesCell.getTitle();
        // addAll copies the ids into the model's own list, so later changes to the cell's list do
        // not reach the model.
        mode.imageIds.addAll(imagesCell.getImageIds());

        return Arrays.asList((ItemModel) mode);
    }
}
