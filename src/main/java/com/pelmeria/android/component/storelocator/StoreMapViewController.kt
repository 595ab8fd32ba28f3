/*
 * Drives the store locator screen: stores passed to setStores become StorePoint entries that feed
 * a cluster map, and tapping a marker highlights its icon, fills the store overlay and notifies
 * storeMapListener. assemble must run before onCreateView, which builds the ClusterMapController
 * that the lifecycle callbacks then start, stop and destroy. selectedMarker and
 * selectedPointOfInterest form the shared selection state. selectStore only records a pending
 * point, which onMapReady zooms to and onClustersUpdated turns into a highlighted marker, while
 * deselecting restores the plain icon and reports onStoreDeselected.
 */
package com.pelmeria.android.component.storelocator

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.pelmeria.android.common.permission.PermissionRequestListener
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.storelocator.clustermap.ClusterMapController
import com.pelmeria.android.component.storelocator.clustermap.ClusterMapListener
import com.pelmeria.android.component.storelocator.clustermap.ClusterMarkerFactory
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest
import com.pelmeria.android.component.storelocator.storeoverlay.StoreOverlayController
import com.pelmeria.android.component.storelocator.storeoverlay.StoreOverlayListener
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.shop.store.Store
import com.pelmeria.android.resources.geolocation.Location
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.android.service.analytics.TrackContext
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.common.IntentUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId

/**
 * Intent extra key read in onCreate; when it is absent, tracking falls back to
 * DefaultTrackContext.Account.
 */
const val EXTRA_TRACK_CONTEXT = "trackContext"
@Product(path = "commerce", productId = StoreMapViewController::class)
@ProductId
open class StoreMapViewController : ViewControllerBase(), ComponentAssembly, ClusterMapListener, StoreOverlayListener {
    private lateinit var clusterMarkerFactory: ClusterMarkerFactory
    private lateinit var clusterMapController: ClusterMapController
    private lateinit var storeOverlayController: StoreOverlayController

    /**
     * Rebuilt on every setStores call, and only stores whose postal address has a geolocation get
     * an entry.
     */
    private val pointsOfInterest: MutableList<PointOfInterest> = mutableListOf()
    /**
     * Set together with selectedMarker by selectMarker and cleared together by
     * deselectCurrentMarker; it can be set alone by selectStore before any marker exists.
     */
    private var selectedPointOfInterest: PointOfInterest? = null
    private var selectedMarker: Marker? = null
    private lateinit var trackContext: TrackContext

    /**
     * The setter writes through to storeOverlayController, so mode may only be assigned after
     * assemble has initialised that lateinit field.
     */
    var mode: StoreMapControllerMode = StoreMapControllerMode.StoreLocator
        set(value) {
            field = value
            storeOverlayController.storeMapMode = value
        }

    var storeMapListener: StoreMapListener? = null

    /**
     * Runs before onCreateView, which needs clusterMarkerFactory and storeOverlayController
     * already created.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        clusterMarkerFactory = factory.create(ClusterMarkerFactory::class.java)
        storeOverlayController = factory.create(StoreOverlayController::class.java)
        storeOverlayController.storeOverlayListener = this
    }

    override fun onAppear() {
        super.onAppear()
        clusterMapController.onStart()
        app!!.tracker.trackAppView(DefaultTrackCategory.StoreLocator, trackContext)
    }

    override fun onCreate() {
        super.onCreate()
        trackContext = IntentUtil.getSerializableExtra(intent, EXTRA_TRACK_CONTEXT, DefaultTrackContext.Account) as TrackContext
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        val view = layoutInflater.inflate(R.layout.storelocator, null)


        // The map controller exists only from this point on, so setStores and the lifecycle
        // callbacks that use it depend on onCreateView having run.
        clusterMapController = ClusterMapController(context!!, view.findViewById<View>(R.id.storelocator_map), clusterMarkerFactory,
                this)
        clusterMapController.onCreateView()

        val storeOverlayView = view.findViewById<View>(R.id.storelocator_overlay)
        storeOverlayController.initialize(storeOverlayView!!, this)

        // Runs last, once the map controller is fully set up, because it may enable the
        // my-location layer right away.
        setupMyLocationEnabled(clusterMapController)


        return view
    }

    override fun onDestroy() {
        clusterMapController.onDestroy()
        super.onDestroy()
    }

    override fun onDisappear() {
        clusterMapController.onStop()
        super.onDisappear()
    }

    override fun onClustersUpdated() {
        // Looks up the marker now placed at the pending location. If none is found, selectMarker
        // still stores the point with a null marker and skips the icon and overlay updates.
        selectedPointOfInterest?.apply {
            selectMarker(clusterMapController.findMarkerForLocation(this.location), this)
        }
    }

    override fun onMapReady() {
        selectedPointOfInterest?.apply {
            clusterMapController.zoomToLocation(this.location)
        }
    }

    override fun pointOfInterestDeselected() {
        deselectCurrentMarker()
        storeOverlayController.hide()
    }

    /**
     * Any current highlight is cleared first, so points that are not StorePoint leave nothing
     * selected.
     */
    override fun pointOfInterestSelected(marker: Marker, pointOfInterest: PointOfInterest) {
        deselectCurrentMarker()

        if (pointOfInterest is StorePoint) {
            selectMarker(marker, pointOfInterest)
        }
    }

    override fun onOverlayCollapsed(height: Int) {
        // Passes the overlay's collapsed height along with the selected marker, which may be null
        // after a deselection.
        clusterMapController.ensureMarkerIsVisible(selectedMarker, height)
    }

    override fun onOverlayHidden() {
        deselectCurrentMarker()
    }

    override fun onStoreSelected(store: Store) {
        storeMapListener?.onStoreSelected(store, true)
    }

    fun selectStore(storeId: Ident) {
        // Matches by store id. When nothing matches, the pending selection is cleared, and the
        // marker and overlay are not touched here.
        selectedPointOfInterest = pointsOfInterest.firstOrNull { (it as? StorePoint)?.store?.id == storeId } as? StorePoint
    }

    fun setStores(stores: List<Store>) {
        pointsOfInterest.clear()
        stores.forEach { store ->
            store.postalAddress.location?.let { geoLocation ->
                val location: Location = geoLocation.location
                val point = StorePoint(store.name, "", LatLng(location.latitude, location.longitude), store)
                pointsOfInterest.add(point)
            }
        }

        // With no located stores, the map keeps whatever points it was given earlier.
        if (pointsOfInterest.isEmpty()) {
            if(IfxAssert.isDebug) {
                Log.d("IFXShop", "No existing stores with a geolocation")
            }
        } else {
            clusterMapController.setPointsOfInterest(pointsOfInterest)
        }
    }

    protected fun setupMyLocationEnabled(clusterMapController: ClusterMapController) {
        val activity = activity!!
        // Either fine or coarse location is enough to turn on the my-location layer.
        val isFineLocationGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val isCoarseLocationGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if (isFineLocationGranted || isCoarseLocationGranted) {
            clusterMapController.setMyLocationEnabled(true)
        } else {
            // Requests both permissions at once, using request code 101.
            activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                    101, object : PermissionRequestListener {
                override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
                    // Only the first result is checked, which is coarse location given the order
                    // of the requested array.
                    if (!grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        clusterMapController.setMyLocationEnabled(true)
                    }
                }
            })
        }
    }

    private fun deselectCurrentMarker() {
        // The icon reset needs both values, and the listener is notified even when the marker is
        // no longer visible.
        if (selectedMarker != null && selectedPointOfInterest != null) {
            val markerIcon = clusterMarkerFactory.createMapMarkerBitmapDescriptor(selectedPointOfInterest!!, false)
            if (selectedMarker!!.isVisible) {
                selectedMarker!!.setIcon(markerIcon)
            }
            (selectedPointOfInterest as? StorePoint)?.store?.let {
                storeMapListener?.onStoreDeselected(it)
            }

        }
        // Both fields are cleared in every case, even when only one of them was set.
        selectedMarker = null
        selectedPointOfInterest = null
    }

    private fun selectMarker(marker: Marker?, pointOfInterest: PointOfInterest?) {
        selectedMarker = marker
        selectedPointOfInterest = pointOfInterest
        // The selection is stored even when marker or point is null, as happens when
        // onClustersUpdated finds no marker.
        if (marker != null && pointOfInterest != null) {
            val markerIcon = clusterMarkerFactory.createMapMarkerBitmapDescriptor(pointOfInterest, true)
            marker.setIcon(markerIcon)
            (selectedPointOfInterest as? StorePoint).let {
                storeOverlayController.store = it?.store
                it?.store?.let { store -> storeMapListener?.onStoreSelected(store)}
            }
        }
    }
}
