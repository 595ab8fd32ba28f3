/*
 * Defines a contract for grouping warehouses by delivery category and by delivery speed, with
 * observers told when the categories are ready. init supplies the options, isAvailable reports
 * readiness, and the query methods read the grouped result. The component factory picks the
 * implementation, either the live grouping or the empty null version.
 */
package com.pelmeria.android.model.shop.delivery;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface GroupedSupplyOptions {
    /**
     * Each call replaces the result of any earlier one in DefaultGroupedSupplyOptions.
     */
    void init(List<SupplyOption> supplyOptions);
    boolean isAvailable();
    void addObserver(GroupedSupplyOptionsObserver observer, boolean notifyNow);
    void removeObserver(GroupedSupplyOptionsObserver observer);
    List<Ident32> availableWarehousesWithSpeed(DeliverySpeed deliverySpeed);    
    List<Ident32> availableWarehousesForDeliveryCategory(Ident32 deliveryCategoryId);    
    List<DeliveryCategory> getDeliveryCategories();
}
