/*
 * Package-private holder of the warehouse ids for one delivery category.
 * DefaultGroupedSupplyOptions keeps one group per category in its map and copies the ids before
 * handing them out.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.HashSet;
import java.util.Set;

class WarehouseGroup {   
    // /////////////////////////////////////////
    // Fields
    // /////////////////////////////////////////
    private final Ident32 _deliveryCategoryId;
    /**
     * A set, so adding the same warehouse twice keeps a single entry.
     */
    private final Set<Ident32> _warehouseIds = new HashSet<>();   
    
   // /////////////////////////////////////////
   // Construction
   // /////////////////////////////////////////    
    WarehouseGroup(Ident32 deliveryCategoryId) {
        _deliveryCategoryId = deliveryCategoryId;
    }
    
    // /////////////////////////////////////////
    // Getters & Setters
    // /////////////////////////////////////////  
    public void addWarehouse(Ident32 warehouseId) {
        _warehouseIds.add(warehouseId);
    }
    
    public void removeWarehouse(Ident32 warehouseId) {
        _warehouseIds.remove(warehouseId);
    }
    
    public Set<Ident32> getWarehouseIds() {
        // Returns the live set; changes made through it alter the group directly.
        return _warehouseIds;
    }

    public Ident32 getDeliveryCategoryId() {
        return _deliveryCategoryId;
    }   
}
