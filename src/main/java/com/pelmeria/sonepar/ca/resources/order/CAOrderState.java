/*
 * Lists seven order states, each bound to an Android string resource id in stringId for display
 * text, declared in order from RECEIVED to CANCELED.
 */
package com.pelmeria.sonepar.ca.resources.order;

import com.pelmeria.sonepar.ca.R;

public enum CAOrderState {
    RECEIVED(R.string.ca_state_received), ORDERED(R.string.ca_state_ordered), PREPARATION(R.string.ca_state_preparation), SHIPPED(R.string.ca_state_shipped), INVOICED(R.string.ca_state_invoiced), PAID(R.string.ca_state_paid), CANCELED(R.string.ca_state_canceled);;

    public final int stringId;

    CAOrderState(int stringId) {
        this.stringId = stringId;
    }
}
