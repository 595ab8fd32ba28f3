package com.pelmeria.android.component.storelocator.clustermap.search;

/**
 * One address proposed for the text typed into the map's search field.
 */
public class SearchPrediction {

    private final String _primaryText;
    private final String _secondaryText;
    private final String _placeId;

    public SearchPrediction(String primaryText, String secondaryText, String placeId) {
        _primaryText = primaryText;
        _secondaryText = secondaryText;
        // A missing place id becomes an empty string, so getPlaceId never returns null; the two
        // texts may stay null.
        _placeId = placeId != null ? placeId : "";
    }

    public String getPrimaryText() {
        return _primaryText;
    }

    public String getSecondaryText() {
        return _secondaryText;
    }

    public String getPlaceId() {
        return _placeId;
    }

    /**
     * The text put into the search field when the prediction is chosen.
     */
    @Override
    public String toString() {
        // Null when no primary text was given.
        return _primaryText;
    }
}
