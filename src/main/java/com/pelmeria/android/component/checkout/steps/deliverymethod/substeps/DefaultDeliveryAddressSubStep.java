/*
 * Runs the delivery-address screen as a checkout sub-step. assemble must run first, because it
 * creates the DeliveryAddressViewController that setup, start, setDeliveryAddresses and
 * onNextPressed all use, and it makes this step the controller's listener. The parent step passes
 * the address list in and may hand over an EventHandler that sees events before CheckoutStepBase
 * does. When next is pressed, the controller's current selection is written into the shared
 * checkout data before the base class continues.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryAddressViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Shows the delivery addresses; on next the chosen address id is stored in the checkout data,
 * replacing a one-off address entered before.
 */
@Product(path = "commerce", productId = DeliveryAddressSubStep.class)
public class DefaultDeliveryAddressSubStep extends CheckoutStepBase implements DeliveryAddressSubStep, ComponentAssembly, CheckoutViewControllerListener {

    /**
     * Created in assemble and null until then; it holds the address list and the current
     * selection.
     */
    private DeliveryAddressViewController _deliveryAddressViewController;
    /**
     * Optional; while it is null, every event goes straight to CheckoutStepBase.
     */
    private EventHandler _eventHandler;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _deliveryAddressViewController = factory.create(DeliveryAddressViewController.class);
        // Registering this step is what routes the controller's next press back to onNextPressed
        // below.
        _deliveryAddressViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);
        // An address chosen in an earlier run is selected again.
        _deliveryAddressViewController.setSelectedDeliveryAddressId(model.checkoutData.deliveryAddressId);
    }

    @Override
    public void setDeliveryAddresses(List<Address> addresses, Ident defaultDeliveryAddressId) {
        // The list and its default id go straight to the controller; this step keeps no copy of
        // them.
        _deliveryAddressViewController.setDeliveryAddresses(addresses, defaultDeliveryAddressId);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        present(_deliveryAddressViewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        // The id is read at press time, so it reflects the user's pick or the preselection made in
        // setup.
        Ident addressId = _deliveryAddressViewController.getSelectedDeliveryAddressId();
        // Without a selection the screen stays.
        if (addressId == null) {
            return;
        }
        // Both fields change before the base call, so anything the base class does next sees the
        // new choice. For example, if a one-off address was entered earlier and stored address A
        // is now picked, the result is deliveryAddressId = A and oneOffDeliveryAddress = null.
        getCheckoutModel().checkoutData.deliveryAddressId = addressId;
        getCheckoutModel().checkoutData.oneOffDeliveryAddress = null;
        super.onNextPressed(viewController);
    }

    @Override
    public boolean handleEvent(Event event) {
        // Events of the address screen, such as CreateAddressEvent, go on to the parent step.
        if (_eventHandler != null && _eventHandler.handleEvent(event)) {
            // A true result means the parent consumed the event, so the base class never sees it.
            return true;
        }
        return super.handleEvent(event);
    }
}
