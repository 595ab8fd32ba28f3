/*
 * Shows a lite-mode hybrid map centred on a GeoLocation with a marker, as a list item view.
 * getView creates the MapView once, sized from the screen, starts its lifecycle after a 200 ms
 * delay and then requests the map asynchronously; onMapReady stores the map and draws the
 * location. setGeoLocation redraws at once only when the location differs and the map is already
 * ready; otherwise the stored location is drawn when onMapReady runs. The item registers with the
 * ViewController for lifecycle events, and of these only onDestroy acts, pausing and destroying
 * the MapView if it was started.
 */
package com.pelmeria.android.common.maps;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.App;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * A map, inflatable as a list item view
 */
public class MapListItem extends ListItem implements OnMapReadyCallback, LifecycleListener {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private GeoLocation _geoLocation;
    private MapView _mapView;
    private GoogleMap _map;
    /**
     * True from the delayed start until onDestroy, which checks it so a MapView whose onCreate
     * never ran, for instance when destroyed within the 200 ms delay, is not paused or destroyed.
     */
    private boolean _created;

    public MapListItem(Context context, ViewController viewController, GeoLocation geoLocation) {
        super(context);
        if (LOG_DEBUG) {
            Log.d("IFXShop", "Map list item with geoLocation: " + geoLocation);
        }
        _geoLocation = geoLocation;
        viewController.addOnAppearanceListener(this);
    }

    @Override
    public View getView() {
        if (_mapView == null) {
            Context context = getContext();
            GoogleMapOptions mapOptions = new GoogleMapOptions();
            // The initial camera already centres on the location at zoom 18, so the lite map has a
            // position before onMapReady.
            mapOptions.camera(CameraPosition.fromLatLngZoom(getLatLng(_geoLocation.getLocation()), 18));
            mapOptions.mapType(GoogleMap.MAP_TYPE_HYBRID);
            mapOptions.liteMode(true);
            _mapView = new MapView(context, mapOptions);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Height is 75% of the shorter screen side in dp, capped at 300 dp, then converted to
            // pixels: a 1080×1920 px screen at density 3.0 gives 360 dp × 0.75 = 270 dp, under the
            // cap, so 270 dp is used.
            double maxDp = Math.min(dm.heightPixels, dm.widthPixels) / dm.density * 0.75;
            int height = DisplayUtil.dipToPixel(context, (int) Math.min(300.0, maxDp));
            _mapView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            // Create the map view after a short delay
            _mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onCreate and onResume run in that order before getMapAsync, with no saved
                    // state passed in.
                    _mapView.onCreate(null);
                    _mapView.onResume();
                    _created = true;
                    _mapView.getMapAsync(MapListItem.this);
                }
            }, 200);
        }
        return _mapView;
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "MapListItem.onDestroy()");
        }
        if (_created) {
            _mapView.onPause();
            _mapView.onDestroy();
            _created = false;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "onMapReady");
        }
        if (googleMap != null) {
            _map = googleMap;
            updateMap(googleMap, _geoLocation);
        } else {
            Log.w("IFXShop", "Error: map could not be initialized");
        }
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "setGeoLocation(): location=" + geoLocation);
        }
        if (!geoLocation.equals(_geoLocation)) {
            if (LOG_DEBUG) {
                Log.d("IFXShop", "setGeoLocation(): location not equal, updating");
            }
            _geoLocation = geoLocation;
            if (_map != null) {
                updateMap(_map, geoLocation);
            }
        } else {
            if (LOG_DEBUG) {
                Log.d("IFXShop", "setGeoLocation(): location equal, do nothing");
            }
        }
    }

    private LatLng getLatLng(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        return new LatLng(latitude, longitude);
    }

    private void updateMap(GoogleMap googleMap, GeoLocation geoLocation) {
        Location location = geoLocation.getLocation();
        final LatLng latLng = getLatLng(location);
        // Maps is initialized before CameraUpdateFactory is used, since that factory needs the
        // Maps API initialized.
        MapsInitializer.initialize(getContext());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        // Clearing first removes the previous marker, so only the current location is marked;
        // newLatLng moves the centre and keeps the current zoom.
        googleMap.clear();
        googleMap.moveCamera(cameraUpdate);
        googleMap.addMarker(new MarkerOptions().position(latLng));
    }
}
