package com.pelmeria.android.model.component.quantity_picker;

import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;

/**
 * Interface for all models of a quantity picker.
 * <p/>
 * This model describes the quantity limits, units, price and title used when
 * picking a quantity for a {@link com.pelmeria.android.model.user.position.Position}
 * or {@link com.pelmeria.android.model.shop.article.Article}.
 */

public interface QuantityPickerModel {

    /**
     * Can the position which is referenced by this model be deleted
     */
    boolean canDelete();

    /**
     * Is the quantity in editing mode
     */
    boolean isEditing();

    /**
     * The maximum quantity that can be set for this model
     */
    int getMaximumQuantity();

    /**
     * The minimum quantity that can be set for this model
     */
    int getMinimumQuantity();

    /**
     * The Quantity step that describes the step unit between different
     * selectable quantities
     */
    int getQuantityStep();

    /**
     * The base unit of the Article
     */
    String getBaseUnit();

    /**
     * The packaging unit of the Article
     */
    Unit getPackagingUnit();


    /**
     * The price display unit of the Article
     */
    Unit getPriceDisplayUnit();


    /**
     * The price of one quantity unit
     */
    Price getPrice();

    /**
     * The Title of the picker model
     */
    String getTitle();

    /**
     * Get an AvailabilityProvider for this article
     */
    AvailabilityProvider getAvailabilityProvider();

    /**
     * Add a listener
     */
    void addQuantityPickerModelListener(QuantityPickerModelListener listener);

    /**
     * Remove the listener
     */
    void removeQuantityPickerModelListener(QuantityPickerModelListener listener);
}
