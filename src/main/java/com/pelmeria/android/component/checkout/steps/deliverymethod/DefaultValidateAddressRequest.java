/*
 * Sends an address to the address service for validation and returns the service's address. When
 * the service rejects it with AddressInvalidException, sendRequest returns null, records the
 * exception, and posts an error dialog on the main thread. Closing that dialog is what notifies
 * the delegate through onRequestError. setAddress must be called before execution, because the
 * field is passed to the service as it is.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelmeria.android.component.account.address.validation.AddressInvalidException;
import com.pelmeria.android.component.account.address.validation.AddressService;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ValidateAddressRequest.class)
public class DefaultValidateAddressRequest extends CheckoutRequestBase<Address, AddressService>
    implements ValidateAddressRequest {

    private Address _address;

    public DefaultValidateAddressRequest() {
        super(AddressService.class, true);
    }

    @Override
    public void setAddress(Address address) {
        _address = address;
    }

    @Override
    protected Address sendRequest(AddressService api) {
        // Stays null when validation throws, so the base receives null together with the recorded
        // exception.
        Address address = null;

        try {
            address = api.validateAddress(_address);

        } catch (AddressInvalidException e) {
            setOccurredException(e);
            showErrorDialog(e);
        }

        return address;
    }

    private void showErrorDialog(final AddressInvalidException e) {
        // Posting to the main looper makes the dialog be built on the main thread, whichever
        // thread sendRequest runs on.
        new Handler(Looper.getMainLooper()).post(() -> {
            String msg = e.getDisplayMessage();

            // An empty or null display message falls back to the generic resource text; otherwise
            // the service's own message is shown.
            if (TextUtils.isEmpty(msg)) {
                createErrorDialog(
                    R.string.address_invalid_error_title,
                    R.string.address_invalid_error_msg,
                    () -> notifyDelegateWithError());
            } else {
                createErrorDialog(
                    R.string.address_invalid_error_title,
                    msg,
                    () -> notifyDelegateWithError());
            }
        });
    }

    private void notifyDelegateWithError() {
        CheckoutRequestDelegate<Address> delegate =
            getDelegate();

        // Skips the callback when no delegate is set, so the dialog closes with no further action.
        if (delegate != null) {
            delegate.onRequestError(DefaultValidateAddressRequest.this);
        }
    }
}
