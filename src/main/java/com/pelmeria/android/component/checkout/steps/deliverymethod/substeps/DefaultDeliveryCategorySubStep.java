/*
 * Runs the delivery-category screen as a checkout sub-step. assemble must run first: it creates
 * the DeliveryCategoryViewController that every other method uses, and it makes this step the
 * controller's listener. The parent passes the DeliveryMethodsResponse in, and start presents the
 * controller. Both getters read the controller's current choice live, so the parent can ask for
 * the choice after the step finishes. On next, the choice is turned into group and method ids in
 * the shared checkout data.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryCategoryViewController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the delivery categories; on next the chosen group (or none) is stored in the checkout data
 * and the parent step reads the chosen category to go on.
 */
@Product(path = "commerce", productId = DeliveryCategorySubStep.class)
public class DefaultDeliveryCategorySubStep extends CheckoutStepBase implements DeliveryCategorySubStep, ComponentAssembly, CheckoutViewControllerListener {

    /**
     * Created in assemble; it holds the offered categories and the user's current choice.
     */
    private DeliveryCategoryViewController _deliveryCategoryViewController;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _deliveryCategoryViewController = factory.create(DeliveryCategoryViewController.class);
        _deliveryCategoryViewController.setListener(this);
    }

    @Override
    public void setDeliveryMethodsResponse(DeliveryMethodsResponse deliveryMethodsResponse) {
        _deliveryCategoryViewController.setDeliveryMethodsResponse(deliveryMethodsResponse);
    }

    @Override
    public int getSelectedDeliveryCategoryType() {
        // Nothing is cached here; each call asks the controller again.
        return _deliveryCategoryViewController.getSelectedDeliveryCategoryType();
    }

    @Override
    public DeliveryMethodGroup getSelectedDeliveryMethodGroup() {
        return _deliveryCategoryViewController.getSelectedDeliveryMethodGroup();
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        present(_deliveryCategoryViewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        // The group is fetched up front but is only used in the custom branch.
        DeliveryMethodGroup group = getSelectedDeliveryMethodGroup();
        // Only a custom category carries a group; any other choice clears an earlier group and
        // method.
        if (getSelectedDeliveryCategoryType() == DeliveryCategoryViewController.CATEGORY_CUSTOM && group != null) {
            getCheckoutModel().checkoutData.deliveryMethodGroupId = group.id;
        } else {
            getCheckoutModel().checkoutData.deliveryMethodGroupId = null;
            getCheckoutModel().checkoutData.deliveryMethodId = null;
        }
        // There is no early return here, so next always reaches the base class, even without a
        // group.
        super.onNextPressed(viewController);
    }
}
