/*
 * Shows the first delivery-date choice, ASAP or a custom date, as a sub-step. setup preselects the
 * option from the model, start presents the view controller, and the parent reads the selected
 * type after the sub-step finishes to decide whether to open the custom picker.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller.DeliveryDateInitialSelectionViewController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DeliveryDateInitialSelectionSubStep.class)
public class DefaultDeliveryDateInitialSelectionSubStep extends CheckoutStepBase implements DeliveryDateInitialSelectionSubStep, ComponentAssembly, CheckoutViewControllerListener {

    private DeliveryDateInitialSelectionViewController _initialSelectionViewController;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _initialSelectionViewController = factory.create(DeliveryDateInitialSelectionViewController.class);
        _initialSelectionViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);
        // A null delivery date preselects ASAP and any non-null date preselects CUSTOM, so
        // re-entering checkout restores the earlier choice.
        _initialSelectionViewController.setSelectedDeliveryDateSelectionType(model.checkoutData.deliveryDate == null ?
                DeliveryDateSelectionType.ASAP : DeliveryDateSelectionType.CUSTOM);
    }

    @Override
    public DeliveryDateSelectionType getSelectedDeliveryDateSelectionType() {
        // Read live from the view controller; the parent reads it after either sub-step finishes.
        return _initialSelectionViewController.getSelectedDeliveryDateSelectionType();
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        present(_initialSelectionViewController);
    }

}
