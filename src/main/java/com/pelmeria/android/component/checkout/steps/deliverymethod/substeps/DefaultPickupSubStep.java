/*
 * Runs the pick-up store screen as a checkout sub-step. assemble creates the
 * StoreSelectionViewController that the later calls use, and it makes this step the controller's
 * listener. The parent supplies the stores and a default id, setup reselects a store already
 * stored in the checkout data, and start presents the controller. On next, only the pickup store
 * id in the shared checkout data changes.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.StoreSelectionViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Shows the pick-up stores; on next the chosen store id is stored in the checkout data.
 */
@Product(path = "commerce", productId = PickupSubStep.class)
public class DefaultPickupSubStep extends CheckoutStepBase implements PickupSubStep, ComponentAssembly, CheckoutViewControllerListener {

    /**
     * Created in assemble and null until then; it holds the stores and the current selection.
     */
    private StoreSelectionViewController _storeSelectionViewController;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _storeSelectionViewController = factory.create(StoreSelectionViewController.class);
        _storeSelectionViewController.setListener(this);
    }

    @Override
    public void setup(CheckoutModel model) {
        super.setup(model);
        // With a null stored id, setSelectedStoreId is not called, so the controller keeps
        // whatever selection it already has.
        if (model.checkoutData.pickupStoreId != null) {
            _storeSelectionViewController.setSelectedStoreId(model.checkoutData.pickupStoreId);
        }
    }

    @Override
    public void setPickupStores(List<Store> stores, Ident defaultStoreId) {
        // The list and its default id are forwarded to the controller without a copy being kept
        // here.
        _storeSelectionViewController.setStores(stores, defaultStoreId);
    }

    @Override
    public void start(CheckoutModel model) {
        super.start(model);
        present(_storeSelectionViewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        // Read at press time, so it reflects the user's pick or the selection restored in setup.
        Ident storeId = _storeSelectionViewController.getSelectedStoreId();
        // Without a selection the screen stays.
        if (storeId == null) {
            return;
        }
        // Only pickupStoreId is written; the delivery address and method fields in the checkout
        // data stay as they were.
        getCheckoutModel().checkoutData.pickupStoreId = storeId;
        super.onNextPressed(viewController);
    }
}
