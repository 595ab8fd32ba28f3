/*
 * Plain data that DefaultKeyValuesCellItem.setModel reads; its fields are public and set directly.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.List;

public class KeyValuesCellItemModel extends ItemModelBase {

    public String title;
    public List<KeyValuePair> keyValuePairs;
    /**
     * Optional; when null, setModel keeps the item's current style.
     */
    public KeyValuesCellItemStyle itemStyle;

    public KeyValuesCellItemModel() {
        // Records KeyValuesCellItem as the product id, the id that DefaultKeyValuesCellItem is
        // registered under.
        setProductId(KeyValuesCellItem.class);
    }

    public KeyValuesCellItemModel(String title, List<KeyValuePair> keyValuePairs) {
        this();
        this.title = title;
        this.keyValuePairs = keyValuePairs;
    }

}
