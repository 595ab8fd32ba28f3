/*
 * Wires the map screen's search field to the Places API. The constructor makes sure Places is
 * initialized and creates one PlacesClient. It also makes touches on the overlay view hide the
 * keyboard, and sets up the autocomplete field with a SearchResultAdapter that shares that client.
 * Choosing a row, or pressing the keyboard's search action, passes a SearchPrediction to
 * showSearchPredictionOnMap. That method fetches only the place's coordinates and hands them to
 * the SearchResultListener. SessionTokenManager supplies the token that ties autocomplete and
 * fetch requests together, and it is cleared after each selection.
 */
package com.pelmeria.android.component.storelocator.clustermap.search;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.pelmeria.android.component.storelocator.clustermap.widgets.DelayAutoCompleteTextView;
import com.pelmeria.ifxshop.R;

import java.util.Collections;
import java.util.List;

public class SearchController {

    private SearchResultAdapter _searchAdapter;
    private DelayAutoCompleteTextView _searchView;
    private SearchResultListener _searchResultListener;
    private Context _context;
    private final PlacesClient _placesClient;

    public SearchController(Context context, View mapView) {
        _context = context;

        // Places must be initialized before createClient is called, so this runs first.
        initializePlacesApiIfNeeded(context);
        _placesClient = Places.createClient(_context);

        View disableSearchBackground = mapView.findViewById(R.id.overlay);
        // _searchView is only assigned later by createSearchField, which works because this
        // listener runs on a later touch. Returning false leaves the touch unconsumed, so the
        // overlay's normal touch handling still runs.
        disableSearchBackground.setOnTouchListener((v, event) -> {
            InputMethodManager inputManager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(_searchView.getWindowToken(), 0);
            return false;
        });

        createSearchField(mapView);
    }

    /**
     * Reads the key from the manifest's application meta-data; the NullPointerException catch
     * covers an application without a meta-data bundle. If either lookup fails, the key keeps its
     * initial value and initialize is still called. It uses _context, which the constructor
     * assigns before calling this.
     */
    private void initializePlacesApiIfNeeded(Context context) {
        if(!Places.isInitialized()) {
            String apiKey = "";
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                apiKey = ai.metaData.getString("com.google.android.geo.API_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            Places.initialize(_context.getApplicationContext(), apiKey);
        }
    }

    /**
     * The place-fetch success callback calls this listener without a null check, so it must be set
     * before a search result is chosen.
     */
    public void setSearchResultListener(SearchResultListener listener) {
        this._searchResultListener = listener;
    }

    private void createSearchField(View mapView) {

        _searchView = (DelayAutoCompleteTextView) mapView.findViewById(R.id.search);

        _searchView.setFocusableInTouchMode(true);
        _searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Pressing search takes the first current prediction, if there is one; the action
                // is consumed either way.
                if (_searchAdapter.getCount() > 0) {
                    showSearchPredictionOnMap(_searchAdapter.getItem(0));
                }
                return true;
            }
            return false;
        });

        // The adapter reuses this controller's client, so autocomplete and place fetches go
        // through one Places client.
        this._searchAdapter = new SearchResultAdapter(_context, _placesClient);
        _searchView.setAdapter(_searchAdapter);

        ProgressBar loadingIndicatorBar = (ProgressBar) mapView.findViewById(R.id.loading_indicator);
        _searchView.setLoadingIndicator(loadingIndicatorBar);
        _searchView.setOnItemClickListener((parent, view1, position, id) -> showSearchPredictionOnMap((SearchPrediction)parent.getItemAtPosition(position)));
    }

    private void showSearchPredictionOnMap(SearchPrediction prediction) {
        // A prediction without a place id cannot be fetched, so the session is just ended.
        if(prediction.getPlaceId().isEmpty()) {
            SessionTokenManager.clear();
            return;
        }

        _searchView.setText("");
        _searchAdapter.clear();
        // Only the coordinates are requested, which is all the listener receives.
        List<Place.Field> placeFields = Collections.singletonList(Place.Field.LAT_LNG);

        final FetchPlaceRequest request = FetchPlaceRequest.builder(prediction.getPlaceId(), placeFields)
                .setSessionToken(SessionTokenManager.get()).build();

        _placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
            final Place place = response.getPlace();
            _searchResultListener.onSearchResultFound(place.getLatLng());

            // Hide keyboard.
            InputMethodManager inputManager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(_searchView.getWindowToken(), 0);
            }
        }
        ).addOnFailureListener((exception) -> {
            exception.printStackTrace();
            Log.d("fail", "Fail: " + exception);
        });

        // Runs right after the request is sent, not when it finishes. The request already holds
        // the token, and the next autocomplete query starts a new session.
        SessionTokenManager.clear();
    }
}
