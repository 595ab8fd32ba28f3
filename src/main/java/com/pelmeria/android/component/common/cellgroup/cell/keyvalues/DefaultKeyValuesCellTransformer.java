/*
 * Turns a page cell into exactly one KeyValuesCellItemModel that carries the cell's title and
 * key/value pairs. The tracking arguments play no part in the result. itemStyle stays null, so the
 * item keeps the style it already has.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.KeyValuesCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;
import java.util.List;

@Product(path="commerce", productId=KeyValuesCellTransformer.class)
public class DefaultKeyValuesCellTransformer implements KeyValuesCellTransformer {

    @Override
    public List<ItemModel> transform(Cell cell, TrackCategory trackCategory, TrackContext trackContext) {
        // Throws ClassCastException if the cell is not a KeyValuesCell.
        KeyValuesCell keyValues = (KeyValuesCell) cell;
        KeyValuesCellItemModel model = new KeyValuesCellItemModel();
        model.title = keyValues.getTitle();
        model.keyValuePairs = keyValues.getKeyValuePairs();
        // A fixed-size one-element list; adding or removing items throws.
        return Arrays.<ItemModel>asList(model);
    }

}
