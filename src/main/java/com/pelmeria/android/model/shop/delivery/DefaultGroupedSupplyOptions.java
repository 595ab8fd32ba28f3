/*
 * Groups a set of supply options by delivery category and answers which warehouses serve a given
 * category or delivery speed. init builds a category-to-warehouse-group map, collects the distinct
 * category ids and loads them as DeliveryCategory models through a ResourceModelEntityList. When
 * that list reports back, the categories are sorted and stored, which marks the object available,
 * and GroupedSupplyOptionsObserver instances are notified. Speed queries walk the stored
 * categories and merge each one's warehouses from the map, so they return nothing until the
 * categories have arrived. It is registered with the component factory as the product for
 * GroupedSupplyOptions.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Product(productId=GroupedSupplyOptions.class, path="commerce")
public class DefaultGroupedSupplyOptions implements GroupedSupplyOptions, EntityListObserver<DeliveryCategory>,
                                                  Observable.Notifier<GroupedSupplyOptionsObserver> {

    // /////////////////////////////////////////
    // Fields
    // /////////////////////////////////////////  
    private final Map<Ident32, WarehouseGroup> _categoryToWarehouseGroups = new HashMap<>();
    /**
     * Distinct category ids from the latest init; their order comes from HashSet iteration and is
     * not meaningful.
     */
    private final List<Ident32> _deliveryCategoryIds = new ArrayList<>();
    /**
     * Null until the entity list first reports; isAvailable treats null as not yet available.
     */
    private List<DeliveryCategory> _deliveryCategories;
    private final Observable<GroupedSupplyOptionsObserver> _observable = new Observable<>(this);
    private final ResourceModelEntityList<DeliveryCategory> _entityList = new ResourceModelEntityList<>();

    // /////////////////////////////////////////
    // Construction
    // /////////////////////////////////////////
    public DefaultGroupedSupplyOptions() {
    }

    // /////////////////////////////////////////
    // EntityListObserver<DeliveryCategory> impl
    // /////////////////////////////////////////    
    @Override
    public void onEntityListUpdated(EntityList<DeliveryCategory> entityList) {
        // The list returned by getEntities is sorted in place with DeliveryCategory.compareTo,
        // which orders by delivery speed and then by name ignoring case.
        _deliveryCategories = entityList.getEntities();
        Collections.sort(_deliveryCategories);
        // Every registered observer is told once the sorted categories are in place.
        _observable.notifyObservers();   
    }
    
    // /////////////////////////////////////////    
    // Observable.Notifier<GroupedSupplyOptionsObserver>
    // /////////////////////////////////////////
    @Override
    public void notifyObserver(GroupedSupplyOptionsObserver observer, int tag, Object data) {
        // Tag and data are ignored; observers always receive this whole object.
        observer.onGroupedSupplyOptionsUpdated(this);
    }
    
    // /////////////////////////////////////////    
    // GroupedSupplyOptions Interface
    // /////////////////////////////////////////

    @Override
    public void addObserver(GroupedSupplyOptionsObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);
        // Unlike CurrencyList, an immediate notification is skipped until categories have loaded;
        // the observer is still added and will hear the later update.
        if (notifyNow && isAvailable()) {
            _observable.notifyObserver(observer, 0 /*tag*/); 
        }
    }

    public void removeObserver(GroupedSupplyOptionsObserver observer) {
        _observable.removeObserver(observer);
    }
    
    /**
     * Can be called again; cached categories and ids are reset. The warehouse groups map is also
     * cleared, so only warehouses from the latest call remain.
     */
    public void init(List<SupplyOption> options) {
        _deliveryCategories = null; // clear cache in case we're being re-initialized
        _deliveryCategoryIds.clear();
        _categoryToWarehouseGroups.clear();
        // The set removes duplicate categories. For example, options (W1,C1), (W2,C1) and (W3,C2)
        // give the map C1 to {W1,W2} and C2 to {W3}, and the ids {C1,C2}.
        Set<Ident32> categoryIds = new HashSet<>();
        for (SupplyOption option : options) {
            Ident32 warehouseId = option.getWarehouseId();
            Ident32 categoryId = option.getDeliveryCategoryId();
            addWarehouseWithCategory(warehouseId, categoryId);
            categoryIds.add(categoryId);
        }   
        _deliveryCategoryIds.addAll(categoryIds);
        // DeliveryCategory.load returns an empty list for an empty id list, so an empty options
        // list leaves the entity list with nothing to load.
        _entityList.setEntitiesObservables(DeliveryCategory.load(_deliveryCategoryIds));
        // Subscribes this object to the entity list; the true argument requests notification right
        // away as well as on later changes.
        _entityList.addObserver(this, true);
    }

    @Override
    public boolean isAvailable() {
        return _deliveryCategories != null;
    }

    @Override
    public List<Ident32> availableWarehousesWithSpeed(DeliverySpeed deliverySpeed) {
        List<Ident32> results = new ArrayList<>();
        // Before the categories arrive, this returns an empty but modifiable list.
        if (_deliveryCategories != null) {
            for (DeliveryCategory deliveryCategory : _deliveryCategories) {
                if (deliveryCategory.getDeliverySpeed() == deliverySpeed) {
                    // A warehouse that serves several categories of the same speed is added once
                    // for each of them.
                    results.addAll(availableWarehousesForDeliveryCategory(deliveryCategory.getCategoryId()));
                }
            }
        }
        return results;
    }

    @Override
    public List<Ident32> availableWarehousesForDeliveryCategory(Ident32 deliveryCategoryId) {
        List<Ident32> results;
        WarehouseGroup warehouseGroup = getWarehouseGroup(deliveryCategoryId);
        if (warehouseGroup != null) {
            // A copy is returned, so callers cannot change the group's own set.
            results = new ArrayList<>(warehouseGroup.getWarehouseIds());
        }
        else {
            // This empty list is immutable, unlike the copy in the other branch; adding to it
            // throws UnsupportedOperationException.
            results = Collections.emptyList();
        }
        return results;
    }

    @Override
    public List<DeliveryCategory> getDeliveryCategories() {
        // Calling this before isAvailable is true makes validateNotNull reject the null field.
        // After that it returns the stored list itself, not a copy.
        ValidationUtil.validateNotNull(_deliveryCategories, "_deliveryCategories");
        return _deliveryCategories;
    }
    
    // /////////////////////////////////////////
    // Helpers
    // /////////////////////////////////////////
    private void addWarehouseWithCategory(Ident32 warehouseId, Ident32 deliveryCategoryId) {
        // Creates the group on first use of a category, so a category's warehouses accumulate
        // across options.
        WarehouseGroup group = getOrCreateWarehouseGroup(deliveryCategoryId);
        group.addWarehouse(warehouseId);
    }

    private WarehouseGroup getOrCreateWarehouseGroup(Ident32 deliveryCategoryId) {
        WarehouseGroup group = getWarehouseGroup(deliveryCategoryId);
        if (group == null) {
            group = new WarehouseGroup(deliveryCategoryId);
            // The map is keyed by the category id, so each category has at most one group.
            _categoryToWarehouseGroups.put(deliveryCategoryId, group);
        }
        return group;
    }

    private WarehouseGroup getWarehouseGroup(Ident32 deliveryCategoryId) {
        // Returns null for a category not seen in the latest init.
        return _categoryToWarehouseGroups.get(deliveryCategoryId);
    }

}
