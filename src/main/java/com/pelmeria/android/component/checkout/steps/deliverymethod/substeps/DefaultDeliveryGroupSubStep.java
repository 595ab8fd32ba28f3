/*
 * Runs the screen that offers the methods of one delivery method group. assemble must run first
 * because it creates the DeliveryGroupViewController that every other method uses. The parent
 * passes the group in with setDeliveryMethodGroup, which both keeps the group and forwards it to
 * the controller. setup preselects the method id already in the checkout data, and on next both
 * the group id and the chosen method id are written before the base class continues.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryGroupViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the delivery methods of one group; on next the group and the chosen method are stored in
 * the checkout data.
 */
@Product(path = "commerce", productId = DeliveryGroupSubStep.class)
public class DefaultDeliveryGroupSubStep extends CheckoutStepBase implements DeliveryGroupSubStep, ComponentAssembly, CheckoutViewControllerListener {

    private DeliveryGroupViewController _deliveryGroupViewController;
    /**
     * Kept only so its id can be read on next; it is null if setDeliveryMethodGroup was never
     * called or was given null.
     */
    private DeliveryMethodGroup _deliveryMethodGroup;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _deliveryGroupViewController = factory.create(DeliveryGroupViewController.class);
        _deliveryGroupViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);
        // The id is passed even when it is null; DefaultPickupSubStep instead skips a null id.
        _deliveryGroupViewController.setSelectedDeliveryMethodId(model.checkoutData.deliveryMethodId);
    }

    @Override
    public void setDeliveryMethodGroup(DeliveryMethodGroup deliveryMethodGroup) {
        _deliveryMethodGroup = deliveryMethodGroup;
        _deliveryGroupViewController.setDeliveryMethodGroup(deliveryMethodGroup);
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        present(_deliveryGroupViewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        // Read from the controller at press time, so it reflects the user's pick or the
        // preselection made in setup.
        Ident methodId = _deliveryGroupViewController.getSelectedDeliveryMethodId();
        // Without a selection the screen stays.
        if (methodId == null) {
            return;
        }
        // The group id comes from this step's own field, not from the controller. For example, a
        // group with id G gives deliveryMethodGroupId = G, and no group gives null.
        getCheckoutModel().checkoutData.deliveryMethodGroupId = _deliveryMethodGroup != null ? _deliveryMethodGroup.id : null;
        getCheckoutModel().checkoutData.deliveryMethodId = methodId;
        super.onNextPressed(viewController);
    }
}
