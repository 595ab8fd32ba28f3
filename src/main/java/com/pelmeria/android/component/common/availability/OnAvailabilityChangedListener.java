/*
 * Callback providers invoke, passing themselves, when availability answers may have changed.
 */
package com.pelmeria.android.component.common.availability;

public interface OnAvailabilityChangedListener {
    void onAvailabilityChanged(AvailabilityProvider availabilityProvider);
}
