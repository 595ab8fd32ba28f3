/*
 * Event carrying the Uri of a clicked address; the field is final, so it cannot be replaced after
 * construction.
 */
package com.pelmeria.android.event.events;

import android.net.Uri;

import com.pelmeria.android.event.Event;

public class AddressClickedEvent implements Event {

    public final Uri geoUri;

    public AddressClickedEvent(Uri uri) {
        geoUri = uri;
    }
}
