/*
 * Empty implementation of GroupedSupplyOptions. It is never available, ignores init and observers,
 * and answers every query with an immutable empty list.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;

import java.util.Collections;
import java.util.List;

public class NullGroupedSupplyOptions implements GroupedSupplyOptions {

    // /////////////////////////////////////////
    // GroupedSupplyOptions Interface
    // /////////////////////////////////////////
    public NullGroupedSupplyOptions() {}


    @Override
    public void init(List<SupplyOption> supplyOptions) {

    }

    @Override
    public boolean isAvailable() {
        // Stays false even after init, so code that waits for availability never proceeds.
        return false;
    }

    @Override
    public void addObserver(GroupedSupplyOptionsObserver observer, boolean notifyNow) {

    }

    public void removeObserver(GroupedSupplyOptionsObserver observer) {

    }
    
    @Override
    public List<Ident32> availableWarehousesWithSpeed(DeliverySpeed deliverySpeed) {
        return Collections.emptyList();
    }

    @Override
    public List<Ident32> availableWarehousesForDeliveryCategory(Ident32 deliveryCategoryId) {
        return Collections.emptyList();
    }

    @Override
    public List<DeliveryCategory> getDeliveryCategories() {
        // Unlike the default implementation, this does not fail when unavailable; it returns an
        // empty list.
        return Collections.emptyList();
    }

}
