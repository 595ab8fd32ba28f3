/*
 * Stands in for: the Google Places service behind PlacesClient (see api.Places). Asks the shop
 * server stand-in (R.string.host_name of the app) on a background thread:
 *   GET http://<host>/places/autocomplete?query=Q  -> JSON array of {placeId, primaryText, secondaryText}
 *   GET http://<host>/places/details?placeId=P     -> JSON object {placeId, name, address, latitude, longitude}
 * HTTP errors fail the task with an ApiException-like IOException.
 */
package com.google.android.libraries.places.api.net;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopServerPlacesClient implements PlacesClient {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "places-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final String _host;

    public ShopServerPlacesClient(Context context) {
        int id = context.getResources().getIdentifier("host_name", "string", context.getPackageName());
        // Without a host_name string resource the client asks a fixed local address instead.
        _host = id != 0 ? context.getString(id) : "127.0.0.1:8089";
    }

    private JsonElement get(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + _host + pathAndQuery).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        int status = c.getResponseCode();
        if (status != 200) {
            c.disconnect();
            // A non-200 status fails the task with a plain IOException, whereas the real Places
            // client fails with an ApiException.
            throw new IOException("Places request failed: HTTP " + status);
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s != null ? s : "", "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(final FindAutocompletePredictionsRequest request) {
        final TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                // Only the query is sent: the request's type filter and session token are ignored,
                // unlike the real client.
                JsonArray array = get("/places/autocomplete?query=" + enc(request.getQuery())).getAsJsonArray();
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (JsonElement e : array) {
                    JsonObject o = e.getAsJsonObject();
                    predictions.add(new AutocompletePrediction(o.get("placeId").getAsString(),
                            o.get("primaryText").getAsString(), o.get("secondaryText").getAsString()));
                }
                source.setResult(FindAutocompletePredictionsResponse.newInstance(predictions));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(final FetchPlaceRequest request) {
        final TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                JsonObject o = get("/places/details?placeId=" + enc(request.getPlaceId())).getAsJsonObject();
                Place place = new Place(o.get("placeId").getAsString(), o.get("name").getAsString(),
                        o.get("address").getAsString(),
                        new LatLng(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()));
                source.setResult(FetchPlaceResponse.newInstance(place));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
