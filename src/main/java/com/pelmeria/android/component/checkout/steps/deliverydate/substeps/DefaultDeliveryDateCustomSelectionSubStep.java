/*
 * Shows the custom delivery-date picker as a sub-step of the delivery-date step. setup seeds the
 * view controller with the model's current date. The parent may then pass in selectable dates,
 * start presents the picker, and after the sub-step finishes the parent reads the chosen date back
 * through getSelectedDeliveryDate.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller.DeliveryDateCustomSelectionViewController;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Date;
import java.util.List;

@Product(path = "commerce", productId = DeliveryDateCustomSelectionSubStep.class)
public class DefaultDeliveryDateCustomSelectionSubStep extends CheckoutStepBase implements DeliveryDateCustomSelectionSubStep, ComponentAssembly, CheckoutViewControllerListener {

    private DeliveryDateCustomSelectionViewController _customSelectionViewController;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _customSelectionViewController = factory.create(DeliveryDateCustomSelectionViewController.class);
        // Registers this sub-step as the view controller's listener; no listener methods are
        // overridden here, so the inherited handling applies.
        _customSelectionViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);
        // The model's date is passed as is, including null when no date has been chosen yet.
        _customSelectionViewController.setDeliveryDate(model.checkoutData.deliveryDate);
    }

    @Override
    public void setSelectableDates(List<DateTime> deliveryDates) {
        // The parent calls this only when dates were fetched, before starting this sub-step.
        _customSelectionViewController.setSelectableDates(deliveryDates);
    }

    @Override
    public Date getSelectedDeliveryDate() {
        // Read live from the view controller, so it returns the last user choice or, if untouched,
        // the date seeded in setup.
        return _customSelectionViewController.getDeliveryDate();
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        present(_customSelectionViewController);
    }

}
