/*
 * Drives a Google Map that shows points of interest grouped into clusters from a binary cluster
 * tree. setPointsOfInterest builds the tree. Each time the camera stops, the controller recomputes
 * the clusters in a region around the view and diffs them against the previous set. It passes the
 * additions and removals to the marker controller and redraws the flags. The map type and
 * my-location settings are stored and applied in onMapReady, once the map arrives asynchronously.
 * The host must forward onCreateView, onStart, onStop and onDestroy so the MapView follows the
 * lifecycle.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Clusterer;
import com.pelmeria.android.component.storelocator.clustermap.cluster.ExtentProvider;
import com.pelmeria.android.component.storelocator.clustermap.cluster.SingleCluster;
import com.pelmeria.android.component.storelocator.clustermap.overlay.SurroundingOverlay;
import com.pelmeria.android.component.storelocator.clustermap.search.SearchController;
import com.pelmeria.android.component.storelocator.clustermap.search.SearchResultListener;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ClusterMapController implements ExtentProvider, OnMapReadyCallback, SearchResultListener, GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Used as the zoom level in newLatLngZoom when a search result is shown.
     */
    private static final float ZOOM_IN_FACTOR = 12f;
    public static final int DEFAULT_MAP_TYPE = GoogleMap.MAP_TYPE_NORMAL;

    private static final int MENU_TYPE_STANDARD = 1;
    private static final int MENU_TYPE_SATELITTE = 2;
    /**
     * Camera animation duration in milliseconds, passed to animateCamera.
     */
    static final int ANIMATION_LENGTH = 500;
    private boolean _myLocationEnabled;

    private GoogleMap _map;

    /**
     * Holds null until the first camera-idle update fills it, after which it holds the clusters
     * for the last computed region.
     */
    private List<Cluster> _clusters;
    /**
     * Snapshot of the clusters from the previous camera-idle update, used to diff against the new
     * set.
     */
    private List<Cluster> _prevClusters;

    private View _view;
    private SearchController _searchController;
    private FlagsController _flagsController;
    /**
     * Set by zoomToLocation, and cleared by the next updateClusters after it notifies the
     * listener.
     */
    private boolean _shouldNotifyListenerWhenClustersReady = false;

    private MarkerController _markerController;
    private boolean _animationEnabled, _flagsEnabled;
    private int _mapType = DEFAULT_MAP_TYPE;
    private Clusterer _clusterer;
    private ClusterMapListener _clusterMapListener;
    /**
     * Longitude span of the view at the last camera idle. Zero means unknown, and updateClusters
     * then takes the current span so neither zoom direction is reported.
     */
    private double _oldLongitudeDifference;
    /**
     * Degrees of longitude per horizontal map pixel, refreshed on each camera idle. It is zero
     * before the first one, so marker radii in degrees are zero until then.
     */
    private double _latLngDiffPerPixel;
    private MapView _mapView;
    private ClusterMarkerFactory _clusterMarkerFactory;
    private Context _context;

    public ClusterMapController(Context context, View view, ClusterMarkerFactory clusterMarkerFactory, ClusterMapListener clusterMapListener) {
        _context = context;
        _clusterMapListener = clusterMapListener;
        _clusterMarkerFactory = clusterMarkerFactory;
        _view = view;

        // The layer button may be used before the map is ready; the chosen type is stored and
        // applied once it is.
        view.findViewById(R.id.map_layer_button).setOnClickListener(v -> openLayerSelectionDialog());

        // The controllers must be created before the two setters below, because both pass their
        // value straight to the marker and flag controllers.
        createControllers();
        setAnimationEnabled(true);
        setFlagsEnabled(true);

        _mapView = (MapView) _view.findViewById(R.id.map);
        // onMapReady is delivered later, and until then _map is null, so the setters only store
        // values.
        _mapView.getMapAsync(this);



        _prevClusters = new ArrayList<>();
        _clusterer = new Clusterer();
    }

    @Override
    public double markerRadiusDegreesForCluster(Cluster cluster) {
        // Converts the marker's pixel radius to degrees. For example, a 20 px radius at 0.001
        // degrees per pixel gives 0.02 degrees.
        return _clusterMarkerFactory.getRadiusForSize(cluster.getSize(), true) * _latLngDiffPerPixel;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        _map = map;

        // Applies a layer that may have been chosen before the map existed.
        changeLayer(_mapType);

        _map.setIndoorEnabled(false);
        _map.getUiSettings().setRotateGesturesEnabled(false);
        _map.getUiSettings().setCompassEnabled(false);
        _map.getUiSettings().setTiltGesturesEnabled(false);
        _map.getUiSettings().setZoomControlsEnabled(false);
        _map.getUiSettings().setMapToolbarEnabled(false);
        // Re-applies the stored my-location choice, which could not reach the map earlier.
        setMyLocationEnabled(_myLocationEnabled);

        _markerController.setMap(_map);

        // Fitting bounds with newLatLngBounds and zero padding needs a laid-out map, so the first
        // fit waits for a global layout. The listener removes itself so it runs once. With no
        // points loaded, the root is null, nothing is fitted and the listener's onMapReady is not
        // called.
        if (_mapView.getViewTreeObserver().isAlive()) {
            _mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    _mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Cluster root = _clusterer.getRootCluster();

                    if (root != null) {
                        showAllClustersOnMap(root, 0.25f);
                        _clusterMapListener.onMapReady();
                    }
                }
            });
        }

        _map.setOnCameraIdleListener(() -> {
            VisibleRegion vr = _map.getProjection().getVisibleRegion();
            // For example, a 0.9 degree wide view on a 900 px map gives 0.001 degrees per pixel.
            _latLngDiffPerPixel = LatLngMath.getLongitudeDifference(vr.latLngBounds) / _mapView.getWidth();

            updateClusters();
            _flagsController.redrawFlags(_map.getProjection(), _clusters);

            // The snapshot is taken after the update and the flag redraw, so the next camera idle
            // diffs against this result.
            _prevClusters.clear();
            _prevClusters.addAll(_clusters);
            _oldLongitudeDifference = LatLngMath.getLongitudeDifference(vr.latLngBounds);
        });

        _map.setOnMarkerClickListener(marker -> {
            Cluster cluster = _markerController.getClusterForMarker(marker);

            if (cluster != null) {
                // A cluster of size 1 is treated as a SingleCluster and reports its point as
                // selected.
                if (cluster.getSize() == 1) {
                    _clusterMapListener.pointOfInterestSelected(marker, ((SingleCluster) cluster).getPointOfInterest());
                } else {
                    _clusterMapListener.pointOfInterestDeselected();
                    showAllClustersOnMap(cluster, 0.5f);
                }

                // Returning true consumes the tap, so the map does not apply its default marker
                // behaviour of moving the camera and opening an info window.
                return true;
            }

            // Markers that map to no cluster keep the map's default tap behaviour.
            return false;
        });

        _map.setOnMapClickListener(lng -> _clusterMapListener.pointOfInterestDeselected());
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // With GPS disabled, a dialog offers the location settings and the tap is consumed.
        // Otherwise false lets the map move to the user's location.
        if (!((LocationManager) _context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_context);

            builder.setMessage(_context.getResources().getString(R.string.location_services_disabled));
            builder.setPositiveButton(_context.getResources().getString(R.string.location_settings), (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                _context.startActivity(intent);
            });

            builder.setNegativeButton(_context.getString(R.string.cancel), null);
            builder.show();

            return true;
        }

        return false;
    }


    @Override
    public void onSearchResultFound(LatLng result) {
        // Resetting the span to zero makes the next update treat the zoom direction as unknown.
        _oldLongitudeDifference = 0;
        _map.animateCamera(CameraUpdateFactory.newLatLngZoom(result, ZOOM_IN_FACTOR));
    }


    public void changeLayer(int id) {
        _mapType = id;

        // The type is always stored, and it reaches the map only once the map exists.
        if (_map != null) _map.setMapType(id);
    }


    /**
     * Requires a ready map. For example, with a 2000 px screen, introHeight 500 and map top 200,
     * the threshold is 1300. A marker at y 1400 makes the camera scroll by 500 px.
     */
    public void ensureMarkerIsVisible(Marker marker, int introHeight) {
        Point p = _map.getProjection().toScreenLocation(marker.getPosition());
        int devicePixelHeight = App.getInstance().getResources().getDisplayMetrics().heightPixels;
        int mapTop[] = new int[2];
        _mapView.getLocationOnScreen(mapTop);

        if (p.y > devicePixelHeight - introHeight - mapTop[1]) {
            _map.moveCamera(CameraUpdateFactory.scrollBy(0f, introHeight));
        }
    }


    public Marker findMarkerForLocation(LatLng location) {
        // Only finds markers once a camera idle has filled _clusters, and it matches on exact
        // location equality.
        for (Cluster c : _clusters) {
            if (c.getLocation().equals(location)) {
                return _markerController.getMarkerForCluster(c);
            }
        }

        return null;
    }


    public View onCreateView() {
        // No saved state is passed to the MapView.
        _mapView.onCreate(null);

        return _view;
    }


    public void onDestroy() {
        _mapView.onDestroy();
    }


    /**
     * The map resumes when the host starts and pauses when it stops, rather than following
     * onResume and onPause.
     */
    public void onStart() {
        _mapView.onResume();
    }


    public void onStop() {
        _mapView.onPause();
    }


    public void setAnimationEnabled(boolean b) {
        _animationEnabled = b;

        _markerController.setAnimationEnabled(b);
    }


    public void setFlagsEnabled(boolean b) {
        _flagsEnabled = b;

        _flagsController.setFlagsEnabled(b);
    }


    /**
     * The map call throws SecurityException when location permission is missing. The choice is
     * stored first, so onMapReady applies it again later.
     */
    public void setMyLocationEnabled(boolean enabled) throws SecurityException {
        _myLocationEnabled = enabled;

        if (_map != null) {
            _map.setMyLocationEnabled(enabled);
            _map.setOnMyLocationButtonClickListener(this);

            styleMyLocationButton();
        }
    }


    public void setPointsOfInterest(List<PointOfInterest> pointsOfInterest) {
        // Only rebuilds the tree, so markers change at the next camera-idle update.
        _clusterer.initWithPointsOfInterest(pointsOfInterest);
    }


    /**
     * Animates to the cluster with a child at the location. The flag is set even when no cluster
     * matches or the tree is empty, so the listener is told at the next camera idle either way.
     */
    public void zoomToLocation(LatLng location) {
        if (_clusterer.getRootCluster() != null) {
            Cluster c = findParentClusterForLocation(_clusterer.getRootCluster(), location);

            if (c != null) showAllClustersOnMap(c, 0.5f);
        }

        _shouldNotifyListenerWhenClustersReady = true;
    }


    /**
     * Recursively unions the leaf locations. A leaf gives a zero-size box at its own point.
     */
    private LatLngBounds boundingBox(Cluster root) {
        if (root.isLeaf()) {
            return new LatLngBounds(root.getLocation(), root.getLocation());
        }

        return LatLngMath.union(boundingBox(root.getLeftCluster()), boundingBox(root.getRightCluster()));
    }


    private void createControllers() {
        _markerController = new MarkerController(_context, _clusterMarkerFactory);

        SurroundingOverlay overlay = (SurroundingOverlay) _view.findViewById(R.id.overlay);

        _flagsController = new FlagsController(_context, overlay);

        _searchController = new SearchController(_context, _view);
        _searchController.setSearchResultListener(this);
    }


    /**
     * Finds the cluster to zoom into for a location; a match on either child returns the parent.
     */
    private Cluster findParentClusterForLocation(Cluster root, LatLng location) {
        // A leaf has no children to match. The search runs in pre-order, checking the left subtree
        // before the right, and returns the first parent found.
        if (root.isLeaf()) {
            return null;
        }

        Cluster l = root.getLeftCluster();
        Cluster r = root.getRightCluster();

        if (l != null && l.getLocation().equals(location)) {
            return root;
        } else if (r != null && r.getLocation().equals(location)) {
            return root;
        }

        if (l != null) {
            Cluster result = findParentClusterForLocation(l, location);

            if (result != null) {
                return result;
            }
        }

        if (r != null) {
            return findParentClusterForLocation(r, location);
        }

        return null;
    }


    /**
     * Takes the visible height and longitude span as offsets for LatLngMath.updateRect. For a span
     * of 150, the horizontal offset becomes (360 - 150) / 2 - 0.0001 = 104.9999.
     */
    private LatLngBounds getSurroundingRegion() {
        LatLngBounds bounds = _map.getProjection().getVisibleRegion().latLngBounds;
        double vOffset = bounds.northeast.latitude - bounds.southwest.latitude;
        double hOffset = LatLngMath.getLongitudeDifference(bounds);

        if (hOffset > 120) { // limit the horizontal extent for very wide views
            hOffset = (360 - hOffset) / 2;
            hOffset -= 0.0001;
        }

        return LatLngMath.updateRect(bounds, vOffset, hOffset);
    }


    /**
     * The choice updates the stored map type and applies it to the map when it is ready.
     */
    private void openLayerSelectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        List<ListItem> items = new ArrayList<>();

        items.add(new SimpleTextListItem(_context, android.R.layout.select_dialog_item, android.R.id.text1, _context.getString(R.string.map_type_standard), true, MENU_TYPE_STANDARD));
        items.add(new SimpleTextListItem(_context, android.R.layout.select_dialog_item, android.R.id.text1, _context.getString(R.string.map_type_satellite), true, MENU_TYPE_SATELITTE));

        // which indexes the items list, and each item's id selects the map type.
        builder.setAdapter(new ListItemAdapter(_context, items), (dialog, which) -> {
            switch ((int) items.get(which).getId()) {
                case MENU_TYPE_STANDARD:
                    changeLayer(GoogleMap.MAP_TYPE_NORMAL);
                    break;
                case MENU_TYPE_SATELITTE:
                    changeLayer(GoogleMap.MAP_TYPE_SATELLITE);
                    break;
            }

        });
        builder.setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.cancel()));

        Dialog dialog = builder.create();
        // A tap outside closes the dialog without changing the layer.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Scales the cluster's extent before widening the bounds. For example, a cluster 2 degrees
     * tall and 4 wide with factor 0.5 gives offsets of 1 and 2.
     */
    private void showAllClustersOnMap(Cluster root, float zoomOutFactor) {
        LatLngBounds bounds = boundingBox(root);
        double vOffset = bounds.northeast.latitude - bounds.southwest.latitude;
        double hOffset = LatLngMath.getLongitudeDifference(bounds);

        vOffset *= zoomOutFactor;
        hOffset *= zoomOutFactor;

        bounds = LatLngMath.updateRect(bounds, vOffset, hOffset);

        _map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), ANIMATION_LENGTH, null);
    }


    /**
     * Finds the map's built-in my-location button by its tag and places it at the parent end. For
     * example, padding 16 and size 48 give a top margin of 72.
     */
    private void styleMyLocationButton() {
        int buttonSize = _context.getResources().getDimensionPixelSize(R.dimen.storelocator_button_size);
        int buttonPadding = _context.getResources().getDimensionPixelSize(R.dimen.storelocator_button_padding);

        ImageView myLoc = (ImageView) _mapView.findViewWithTag("GoogleMapMyLocationButton");
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rl.addRule(RelativeLayout.ALIGN_PARENT_END);
        rl.setMargins(buttonPadding, (int)(1.5 * buttonPadding) + buttonSize, buttonPadding, buttonPadding);

        myLoc.setLayoutParams(rl);
        myLoc.setBackground(_context.getDrawable(R.drawable.storelocator_button_bg));
        myLoc.setImageDrawable(_context.getDrawable(R.drawable.ic_my_location));
        myLoc.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }


    /**
     * Clusters present now but not before are added, and clusters present before but not now are
     * removed. Each call passes the zoom direction, taken from how the visible span compares with
     * the last one.
     */
    private void updateClusters() {
        LatLngBounds surroundingRegion = getSurroundingRegion();

        _clusters = _clusterer.clustersInRegion(surroundingRegion, this);

        double longDiff = LatLngMath.getLongitudeDifference(_map.getProjection().getVisibleRegion().latLngBounds);

        // On the first update, or after a search reset, the current span is taken as the old one,
        // so both comparisons below are false.
        if (_oldLongitudeDifference == 0) {
            _oldLongitudeDifference = longDiff;
        }

        HashSet<Cluster> pendingAdd = new HashSet<>(_clusters);
        pendingAdd.removeAll(_prevClusters);

        HashSet<Cluster> pendingRemoval = new HashSet<>(_prevClusters);
        pendingRemoval.removeAll(_clusters);

        // clusters that left the view; zooming in when the visible longitude span grew
        _markerController.removeOldClusters(pendingRemoval, _clusters, longDiff > _oldLongitudeDifference);

        // clusters that entered the view; zooming out when the visible longitude span shrank
        _markerController.addNewClusters(pendingAdd, _prevClusters, longDiff < _oldLongitudeDifference);

        // The listener is told once per zoomToLocation request, after the first cluster update
        // that follows it.
        if (_shouldNotifyListenerWhenClustersReady) {
            _shouldNotifyListenerWhenClustersReady = false;
            _clusterMapListener.onClustersUpdated();
        }
    }

}
