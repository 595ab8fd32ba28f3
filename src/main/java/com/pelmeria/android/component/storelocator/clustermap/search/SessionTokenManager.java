package com.pelmeria.android.component.storelocator.clustermap.search;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

/**
 * The Places session of the address search: the predictions for the text typed and the lookup of
 * the chosen one share one token, cleared when the lookup is sent.
 */
public final class SessionTokenManager {

    private static AutocompleteSessionToken _token;

    private SessionTokenManager() {
    }

    public static synchronized AutocompleteSessionToken get() {
        // Created lazily, so after clear the next get starts a new session; synchronized, so
        // concurrent callers share one token.
        if (_token == null) {
            _token = AutocompleteSessionToken.newInstance();
        }
        return _token;
    }

    public static synchronized void clear() {
        _token = null;
    }
}
