/*
 * Checkout sub-step that lets the user pick a delivery or pickup date by wrapping a
 * custom-selection view controller. assemble creates the controller and registers this step as its
 * listener, so it must run before setup, start or the date methods, which all use that controller.
 * setup passes the stored delivery date to the controller, setSelectableDates and
 * getSelectedDeliveryDate simply delegate to it, and start sets a title and presents it.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverydate.substeps;

import android.content.Context;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverydate.substeps.DeliveryDateCustomSelectionSubStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller.DeliveryDateCustomSelectionViewController;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Date;
import java.util.List;

@Product(productId = DeliveryDateCustomSelectionSubStep.class, path = "commerce/wholesale/ca")
public class SOCADeliveryDateCustomSelectionSubStep extends CheckoutStepBase implements DeliveryDateCustomSelectionSubStep, ComponentAssembly, CheckoutViewControllerListener {

    private DeliveryDateCustomSelectionViewController _customSelectionViewController;

    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The controller comes from the component factory, so the product registered for this
        // interface decides which class is used.
        _customSelectionViewController = factory.create(DeliveryDateCustomSelectionViewController.class);
        _customSelectionViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);

        // This is the date already held in the checkout data; the controller drops it in favour of
        // the first selectable day if it is not selectable.
        _customSelectionViewController.setDeliveryDate(model.checkoutData.deliveryDate);
    }

    @Override
    public void setSelectableDates(List<DateTime> dates) {
        _customSelectionViewController.setSelectableDates(dates);
    }

    @Override
    public Date getSelectedDeliveryDate() {
        return _customSelectionViewController.getDeliveryDate();
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);

        // A delivery is assumed when either a saved address id or a one-off address is set; with
        // neither, the step counts as a pickup.
        boolean isDelivery = (model.checkoutData.deliveryAddressId != null || model.checkoutData.oneOffDeliveryAddress != null);

        int title = isDelivery ? R.string.delivery_date : R.string.pickup_date;

        // The title is set before present, so the controller's default title in onCreate does not
        // replace it.
        _customSelectionViewController.setTitle(_context.getString(title));

        present(_customSelectionViewController);
    }
}
