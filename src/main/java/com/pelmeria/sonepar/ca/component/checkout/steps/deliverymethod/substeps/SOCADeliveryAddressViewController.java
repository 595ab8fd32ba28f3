/*
 * Keeps the default delivery-address screen but enables its add button only for users who hold the
 * one-off address checkout permission.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.deliverymethod.substeps;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DefaultDeliveryAddressViewController;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryAddressViewController;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermission;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = DeliveryAddressViewController.class)
public class SOCADeliveryAddressViewController extends DefaultDeliveryAddressViewController {

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        View v = super.onCreateBottomBar(inflater);

        // The base may return no bottom bar; then there is no add button to change.
        if (v != null) {
            v.findViewById(R.id.add_button).setEnabled(hasCreateAddressPermission());
        }

        return v;
    }

    private boolean hasCreateAddressPermission(){
        // The permission is checked each time the bottom bar is created, using the app's current
        // user.
        return getApp().getUser_2().hasPermission(SOCAPermission.CHECKOUT_ONEOFFADDRESS_PERMISSION);
    }
}
