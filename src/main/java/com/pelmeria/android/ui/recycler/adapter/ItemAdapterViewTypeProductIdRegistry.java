/*
 * Gives each model class a view type equal to the position of its product id in a list filled in
 * the order model classes are first seen, and maps a view type back to that product id. The first
 * model of a class fixes that class's product id, and later models of the same class are ignored.
 * ItemAdapter builds a fresh one from its whole model list on each setModels call.
 */
package com.pelmeria.android.ui.recycler.adapter;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAdapterViewTypeProductIdRegistry {
    private final List<Class<? extends Item>> _productIds;
    private final Map<Class<? extends ItemModel>, Class<? extends Item>> _modelClassToProductId;

    public ItemAdapterViewTypeProductIdRegistry(List<? extends ItemModel> models) {
        _productIds = new ArrayList<>();
        _modelClassToProductId = new HashMap<>();
        for (ItemModel model : models) {
            final Class<? extends Item> productId = model.getProductId();
            add(model.getClass(), productId);
        }
    }

    public ItemAdapterViewTypeProductIdRegistry() {
        this(Collections.emptyList());
    }

    public Class<? extends Item> getProductId(int viewType) {
        return _productIds.get(viewType);
    }

    public <T extends ItemModel> int getItemViewType(T model) {
        final Class<? extends Item> productId = _modelClassToProductId.get(model.getClass());
        // indexOf returns the first match; e.g. classes A→P, B→Q, C→P fill the list as [P, Q, P],
        // so A and C get type 0 and B gets type 1. An unregistered class gets -1.
        return productId != null ? _productIds.indexOf(productId) : -1;
    }

    public void add(Class<? extends ItemModel> modelClass, Class<? extends Item> productId) {
        final Class<? extends Item> existingProductId = _modelClassToProductId.get(modelClass);
        if (existingProductId == null) {
            _modelClassToProductId.put(modelClass, productId);
            _productIds.add(productId);
        }
    }
}
