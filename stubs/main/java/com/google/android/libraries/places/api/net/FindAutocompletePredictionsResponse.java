/*
 * Stands in for: Google Places SDK FindAutocompletePredictionsResponse (see api.Places).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public final class FindAutocompletePredictionsResponse {

    private final List<AutocompletePrediction> _predictions;

    private FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) {
        _predictions = predictions;
    }

    public static FindAutocompletePredictionsResponse newInstance(List<AutocompletePrediction> predictions) {
        return new FindAutocompletePredictionsResponse(predictions);
    }

    public List<AutocompletePrediction> getAutocompletePredictions() {
        return _predictions;
    }
}
