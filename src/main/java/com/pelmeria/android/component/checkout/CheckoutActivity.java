package com.pelmeria.android.component.checkout;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The activity that runs the checkout; callers start the class the component factory registers
 * for it.
 */
@ProductId
public interface CheckoutActivity {
}
