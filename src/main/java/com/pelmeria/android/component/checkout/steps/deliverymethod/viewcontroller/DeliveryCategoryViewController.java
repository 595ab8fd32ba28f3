package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryCategoryViewController extends CheckoutViewController {
    /**
     * Category type codes. Zero means no choice yet, which makes the first row the default
     * selection. Address delivery and pickup rows have no group. Custom rows carry a
     * DeliveryMethodGroup.
     */
    int NO_CATEGORY_SELECTED = 0;
    int CATEGORY_DELIVERY = 1;
    int CATEGORY_PICKUP = 2;
    int CATEGORY_CUSTOM = 3;
    
    /**
     * Sets the delivery method categories.
     * 
     * @param deliveryMethodsResponse Grouped delivery methods.
     */
    void setDeliveryMethodsResponse(DeliveryMethodsResponse deliveryMethodsResponse);
    
    /**
     * Currently selected delivery category type.
     * 
     * @return Selected delivery type.
     */
    int getSelectedDeliveryCategoryType();
    
    /**
     * Returns the currently selected group.
     * 
     * @return Selected delivery method group or <code>null</code>.
     */
    DeliveryMethodGroup getSelectedDeliveryMethodGroup();
    
    /**
     * Sets the selected category type.
     * @param deliveryCategoryType Category type.
     */
    void setSelectedDeliveryCategoryType(int deliveryCategoryType);
    
    /**
     * Sets the selected delivery method group.
     * @param deliveryMethodGroup Method group.
     */
    void setSelectedDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup);
}
