/*
 * Receives the concrete DefaultGroupedSupplyOptions, not the interface, once its categories have
 * loaded.
 */
package com.pelmeria.android.model.shop.delivery;

public interface GroupedSupplyOptionsObserver {
    void onGroupedSupplyOptionsUpdated(DefaultGroupedSupplyOptions groupedSupplyOptions);
}
