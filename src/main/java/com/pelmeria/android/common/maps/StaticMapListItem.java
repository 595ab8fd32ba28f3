/*
 * Shows a map for a GeoLocation as a list item, with a placeholder image from the same layout
 * until the map is ready. getView inflates the layout once, calls onCreate on the MapView and
 * requests the map; onMapReady and setGeoLocation both go through updateLocation, which draws only
 * once both a map and a location are present, so they may arrive in either order. Drawing hides
 * the placeholder, fits the camera to the location's viewport and marks the location. A click
 * opens the coordinates through a geo: intent when it can be started.
 */
package com.pelmeria.android.common.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.android.resources.geolocation.ViewPort;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;

import java.util.Objects;

/**
 * A static map, inflatable as a list item view, showing a placeholder image
 * until the map is ready
 */
public class StaticMapListItem extends ListItem implements OnMapReadyCallback {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private GeoLocation _geoLocation;
    private MapView _mapView;
    private GoogleMap _map;
    private ImageView _imageView;

    public StaticMapListItem(Context context, GeoLocation geoLocation) {
        super(context);
        if (LOG_DEBUG) {
            Log.d("IFXShop", "Map list item with geoLocation: " + geoLocation);
        }
        _geoLocation = geoLocation;
    }

    @Override
    public View getView() {
        // The view is built once and reused, so onCreate and getMapAsync run a single time per
        // item.
        if (_view == null) {
            Context context = getContext();
            _view = LayoutInflater.from(context).inflate(R.layout.static_map_list_view, null);
            _mapView = (MapView) _view.findViewById(R.id.map);
            _mapView.onCreate(null);
            _mapView.getMapAsync(this);
            _imageView = (ImageView) _view.findViewById(R.id.placeholder);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Same height rule as a screen-based cap: 75% of the shorter side in dp, at most 300
            // dp, converted to pixels.
            double maxDp = Math.min(dm.heightPixels, dm.widthPixels) / dm.density * 0.75;
            int height = DisplayUtil.dipToPixel(context, (int) Math.min(300.0, maxDp));
            _view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        return _view;
    }

    @Override
    protected void onClick() {
        // Open the location in a maps app
        Location location = _geoLocation.getLocation();
        // The geo URI asks a maps app to search for the coordinates: latitude 52.5 and longitude
        // 13.4 give "geo:0,0?q=52.5,13.4".
        Uri googleMapsUri = Uri.parse("geo:0,0?q=" + location.getLatitude() + "," + location.getLongitude());
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, googleMapsUri);
        // The intent is started only when IntentUtil reports it startable; otherwise the click
        // does nothing.
        if (IntentUtil.isIntentStartable(getContext(), mapsIntent)) {
            _context.startActivity(mapsIntent);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        _map = googleMap;
        updateLocation();
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        // Objects.equals accepts null on either side; setting null stores it, and updateLocation
        // then leaves the map as it was.
        if (!Objects.equals(geoLocation, _geoLocation)) {
            if (LOG_DEBUG) {
                Log.d("IFXShop", "setGeoLocation(): location not equal, updating");
            }
            _geoLocation = geoLocation;
            updateLocation();
        }
    }

    private void updateLocation() {
        if (_map != null && _geoLocation != null) {
            // Make image view invisible, since map image should be displayed now
            _imageView.setVisibility(View.GONE);
            LatLngBounds latLngBounds = createBounds(_geoLocation.getViewPort());
            LatLng origin = createLatLong(_geoLocation.getLocation());

            // Bounds come from the viewport with zero padding; old markers are cleared, so
            // only the current location is marked.
            _map.clear();
            _map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
            _map.addMarker(new MarkerOptions().position(origin));
        }
    }

    private LatLngBounds createBounds(final ViewPort viewPort) {
        Location northeast = viewPort.getNortheast();
        Location southwest = viewPort.getSouthwest();
        // LatLngBounds takes the southwest corner first and the northeast second, so the
        // viewport's corners are passed in that order.
        return new LatLngBounds(createLatLong(southwest), createLatLong(northeast));
    }

    private LatLng createLatLong(final Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }
}
