/*
 * Turns a page cell into a single text cell item model by copying its title and text.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;
import java.util.List;

/**
 * Default implementation of text cell transformer
 */
@Product(path = "commerce",
         productId = TextCellTransformer.class)
public class DefaultTextCellTransformer implements TextCellTransformer {
    @Override
    public List<ItemModel> transform(Cell data, TrackCategory category, TrackContext trackContext) {
        // The cell must be a TextCell; any other Cell type fails this cast with a
        // ClassCastException.
        TextCell textCell = (TextCell) data;

        TextCellItemModel model = new TextCellItemModel();
        model.title = textCell.getTitle();
        model.text = textCell.getText();

        // The model's itemStyle stays null, so the item that displays it keeps the style it
        // already has.
        return Arrays.asList(new ItemModel[]{model});
    }
}
