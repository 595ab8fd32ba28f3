/*
 * Stands in for: Google Places SDK for Android (com.google.android.libraries.places), the part the
 * store locator's address search calls. The served Places 6.x lacks this API and its resources do
 * not compile here. The client answers from the shop server stand-in's store addresses
 * (routes .../places/autocomplete and .../places/details on R.string.host_name); no Google service
 * is contacted and the API key is not checked.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.ShopServerPlacesClient;

public final class Places {

    private static Context _context;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        _context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return _context != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (_context == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new ShopServerPlacesClient(_context);
    }

    public static synchronized void deinitialize() {
        _context = null;
    }
}
