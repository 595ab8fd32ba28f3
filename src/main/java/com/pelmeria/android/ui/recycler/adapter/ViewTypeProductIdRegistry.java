/*
 * Maps each product id's hash code, which RecyclerAdapterHelper uses as a RecyclerView view type,
 * back to the product id class, built from one model list.
 */
package com.pelmeria.android.ui.recycler.adapter;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translates view type integers to product ids
 */
public class ViewTypeProductIdRegistry {
    private final Map<Integer, Class<? extends Item>> _viewTypeToItemProductId;

    public ViewTypeProductIdRegistry(List<? extends ItemModel> models) {
        _viewTypeToItemProductId = new HashMap<>();
        for (ItemModel model : models) {
            final Class<? extends Item> productId = model.getProductId();
            _viewTypeToItemProductId.put(productId.hashCode(), productId);
        }
    }

    public ViewTypeProductIdRegistry() {
        this(Collections.emptyList());
    }

    Class<? extends Item> getProductId(int viewType) {
        // Returns null for a view type that no model in the source list produced.
        return _viewTypeToItemProductId.get(viewType);
    }
}
