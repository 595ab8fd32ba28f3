package com.pelmeria.android.util.stock;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * This component allows you to check if a product is available.
 *
 * A product should be available in a store and for delivery. Availability in a store is influenced
 * by the user's selected store and the quantity of stock. Availability for a delivery is influenced
 * by the user's selected delivery area, the warehouses that are selected to supply the area, the distribution
 * of the stock along these warehouses and finally, the quantity of stock.
 */
@ProductId
public interface StockHelper {

    /**
     * @return quantity of stock available for user's preferred delivery area or store, summed over its delivery categories
     */
    int available();
    /**
     * Return Integer.MAX_VALUE to mean unlimited stock; callers compare against it rather than
     * summing.
     */
    int availableForDeliverySpeed(DeliverySpeed deliverySpeed);
    int availableForDeliveryCategory(Ident32 deliveryCategoryId);
    /**
     * Throws IllegalStateException unless isStockAvailable() is true; the summed queries build on
     * this.
     */
    int availableForWarehouse(Ident32 warehouseId);

    boolean isAvailable(int quantity);
    boolean isAvailableForDeliverySpeed(DeliverySpeed deliverySpeed,int quantity);
    boolean isAvailableForDeliveryCategory(Ident32 deliveryCategoryId,int quantity);
    boolean isAvailableForWarehouse(Ident32 warehouseId,int quantity);

    /**
     * @return the delivery categories that are available for the preferred delivery area or store
     */
    List<DeliveryCategory> getDeliveryCategories();

    /**
     * Returns a TRUE or FALSE if this module understands the user's preference is for a Delivery or
     * Store pickup
     */
    boolean isAvailabilityForDelivery();
    /**
     * For fast lookup, whether a stock is set on the component, loaded and the supply options are ready
     * (so we don't pass the entire Stock to views).
     */
    boolean isStockAvailable();
    /**
     * True only while a stock is set, not yet available and still loading.
     */
    boolean isStockLoading();

    /**
     * The best we can do so far, we assume that we never design for specific mix of warehouse..
     * in which case it requires a finer filtering.
     */
    Availability getAvailability(int quantity);

    /**
     * Gets the name of the store or delivery area
     * @return the store name if user's delivery preference is Store Pickup
     *          the area name if deliver is preferrred
     */
    String getSupplyName();

    /**
     * Call this before trying to get any stock or ability data!!!!!
     */
    void setStockLoader(StockLoader stockLoader);
    Stock getStock();

    /**
     * When updateNow is true the listener is called at once, but only if supply options are ready.
     */
    void setListener(StockHelperListener stockHelperListener, boolean updateNow);
}
