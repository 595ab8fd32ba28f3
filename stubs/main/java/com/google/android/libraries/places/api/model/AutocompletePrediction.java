/*
 * Stands in for: Google Places SDK AutocompletePrediction (see api.Places).
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String _placeId;
    private final String _primaryText;
    private final String _secondaryText;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        _placeId = placeId;
        _primaryText = primaryText != null ? primaryText : "";
        _secondaryText = secondaryText != null ? secondaryText : "";
    }

    public String getPlaceId() {
        return _placeId;
    }

    /**
     * The match style is ignored in this stub, unlike Places, which applies it to the parts of the
     * text that match the query.
     */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(_primaryText);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(_secondaryText);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(_secondaryText.isEmpty() ? _primaryText : _primaryText + ", " + _secondaryText);
    }
}
