/*
 * Backs the search field's dropdown with a list of SearchPrediction rows filled from Places
 * autocomplete. Each filtering pass sends an address-only autocomplete request with the shared
 * session token. The reply arrives asynchronously, replaces the whole list and refreshes the
 * dropdown. getView shows each prediction's primary and secondary text, while SearchController
 * reads items by position and calls clear after a selection.
 */
package com.pelmeria.android.component.storelocator.clustermap.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter implements Filterable {

    /**
     * Replaced wholesale by each successful autocomplete reply; getCount, getItem and getView all
     * read it.
     */
    private List<SearchPrediction> _autocompletePredictions;
    private Context _context;
    private final PlacesClient _placesClient;

    public SearchResultAdapter(Context context, PlacesClient placesClient) {
        this._autocompletePredictions = new ArrayList<>();
        this._context = context;
        this._placesClient = placesClient;
    }

    public int getCount() {
        return _autocompletePredictions.size();
    }

    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = null;
                if (constraint != null) {
                    String query = constraint.toString();
                    fetchPredictions(query);
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Refreshes with whatever the list holds now, which may still be the previous
                // query's predictions until the callback's own refresh.
                notifyDataSetChanged();
            }

        };
        return filter;
    }

    /**
     * There is no bounds check, so positions must be below getCount; this is why SearchController
     * checks the count before taking item 0.
     */
    public SearchPrediction getItem(int position) {
        return _autocompletePredictions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given and inflates a new row only otherwise.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater layoutInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.storelocator_search_result, parent, false);
        }
        TextView primaryTextView = (TextView) row.findViewById(R.id.primary_text);
        TextView secondaryTextView = (TextView) row.findViewById(R.id.secondary_text);

        SearchPrediction item = getItem(position);

        primaryTextView.setText(item.getPrimaryText());
        secondaryTextView.setText(item.getSecondaryText());

        return row;
    }

    /**
     * Empties the list in place without a refresh; the next notifyDataSetChanged shows the change.
     */
    public void clear() {
        this._autocompletePredictions.clear();
    }

    private void fetchPredictions(String query) {
        final FindAutocompletePredictionsRequest findAutocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(SessionTokenManager.get())
                .setTypeFilter(TypeFilter.ADDRESS)
                .setQuery(query)
                .build();
        _placesClient.findAutocompletePredictions(findAutocompletePredictionsRequest)
                .addOnSuccessListener((response) -> {
                    // The list is cleared only once a reply arrives, so a failed request keeps the
                    // previous predictions.
                    if (response != null) {
                        _autocompletePredictions.clear();
                        for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                            // Passing null as the style returns the text without highlight spans.
                            SearchPrediction searchPrediction = new SearchPrediction(prediction.getPrimaryText(null).toString(),
                                    prediction.getSecondaryText(null).toString(),
                                    prediction.getPlaceId());
                            _autocompletePredictions.add(searchPrediction);
                        }
                        notifyDataSetChanged();
                    }
                })
                .addOnFailureListener((exception) -> {
                    exception.printStackTrace();
                    Log.e("StoreLocator", "Autocomplete failed: " + exception);
                });
    }
}
