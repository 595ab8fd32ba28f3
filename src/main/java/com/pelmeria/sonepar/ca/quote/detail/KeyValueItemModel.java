/*
 * Holds the fixed key and value texts for one row, and sets KeyValueItem as its product id so that
 * item type renders it.
 */
package com.pelmeria.sonepar.ca.quote.detail;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class KeyValueItemModel extends ItemModelBase {

    public final String key;
    public final String value;

    public KeyValueItemModel(String keyTitle, String value) {
        key = keyTitle;
        this.value = value;
        setProductId(KeyValueItem.class);
    }
}
