/*
 * Turns an HtmlCell into a one-element list holding an HtmlCellItemModel with the cell's HTML body
 * and no style.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;
import java.util.List;

@Product(path = "commerce", productId = HtmlCellTransformer.class)
public class DefaultHtmlCellTransformer implements HtmlCellTransformer {

    @Override
    public List<ItemModel> transform(Cell cell, TrackCategory category, TrackContext context) {
        // Any Cell that is not an HtmlCell throws ClassCastException at this cast.
        HtmlCell htmlCell = (HtmlCell) cell;
        return Arrays.asList((ItemModel) new HtmlCellItemModel(htmlCell.getHtmlBody()));
    }
}
