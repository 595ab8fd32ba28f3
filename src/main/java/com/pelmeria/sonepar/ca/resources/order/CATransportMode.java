/*
 * Two transport modes, each carrying the Android string resource id used to show its name.
 */
package com.pelmeria.sonepar.ca.resources.order;

import com.pelmeria.sonepar.ca.R;

public enum CATransportMode {
    PICKUP(R.string.ca_transport_mode_pickup), DELIVERY(R.string.ca_transport_mode_delivery);

    public final int stringId;

    CATransportMode(int stringId) {
        this.stringId = stringId;
    }
}
