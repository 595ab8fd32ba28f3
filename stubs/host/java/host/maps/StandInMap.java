/*
 * Stands in for: the map that Google Play services' maps module puts behind a MapView (its view,
 * its GoogleMap delegate, its markers and projection). It is ready (getMapAsync's callbacks, a
 * layout of its view, an idle camera) once its view has its first size. The camera (target, zoom) maps positions to
 * the view's pixels in Web Mercator (256 dp tiles, as Google's maps do); camera updates move it
 * (animated ones after their duration) and then tell the camera-idle listener. It draws no tiles:
 * its view shows each marker (its icon, its title as content description) where the projection
 * puts it, while inside the view; a tapped marker goes to the marker click listener (unhandled:
 * the camera centres on it), a tap elsewhere to the map click listener. With "my location" on it
 * shows the my-location button (tag "GoogleMapMyLocationButton"). No Google service, no location.
 */
package host.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzax;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map type, UI settings and most marker fields are only stored here, unlike the real map, where
 * they change what is drawn.
 */
public class StandInMap implements IMapViewDelegate {
	private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;
	private static final int DEFAULT_ANIMATION_MS = 300;

	private final Context _context;
	private final Handler _main = new Handler(Looper.getMainLooper());
	private final float _density;
	private final IGoogleMapDelegate _map;
	private final List<MarkerState> _markers = new ArrayList<>();
	private final List<zzar> _ready = new ArrayList<>();
	private boolean _loaded;
	private final Map<String, Object> _listeners = new HashMap<>();
	private MapCanvas _view;
	private CameraPosition _camera;
	private int _mapType = 1;
	private boolean _myLocation;
	private int _nextMarkerId;

	StandInMap(Context context, GoogleMapOptions options) {
		_context = context;
		_density = context.getResources().getDisplayMetrics().density;
		_camera = options != null && options.getCamera() != null ? options.getCamera() : new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
		_map = (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
				new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> map(method.getName(), args, method.getReturnType()));
	}

	// ---- the map (IGoogleMapDelegate) ----

	private Object map(String name, Object[] a, Class<?> returns) {
		switch (name) {
			case "getCameraPosition": return _camera;
			case "getProjection": return projection();
			case "getUiSettings": return uiSettings();
			case "getMapType": return _mapType;
			case "setMapType": _mapType = (Integer) a[0]; return null;
			// These limits are fixed, where the real map's maximum zoom depends on the place and
			// the map type.
			case "getMaxZoomLevel": return MAX_ZOOM;
			case "getMinZoomLevel": return MIN_ZOOM;
			case "isMyLocationEnabled": return _myLocation;
			// No location permission is checked, unlike the real map, which throws
			// SecurityException without one.
			case "setMyLocationEnabled": _myLocation = (Boolean) a[0]; place(); return null;
			case "moveCamera": moveTo(((MapsModule.Move) ObjectWrapper.unwrap((IObjectWrapper) a[0])).apply(this), 0, null); return null;
			case "animateCamera": animate((IObjectWrapper) a[0], DEFAULT_ANIMATION_MS, null); return null;
			case "animateCameraWithCallback": animate((IObjectWrapper) a[0], DEFAULT_ANIMATION_MS, (zzd) a[1]); return null;
			case "animateCameraWithDurationAndCallback": animate((IObjectWrapper) a[0], (Integer) a[1], (zzd) a[2]); return null;
			case "addMarker": return addMarker((MarkerOptions) a[0]);
			case "clear": for (MarkerState m : new ArrayList<>(_markers)) m.zzn(); return null;
			case "getMapAsync": mapReady((zzar) a[0]); return null;
			case "asBinder": return null;
			default:
				if (name.startsWith("setOn") && a != null && a.length == 1) {
					_listeners.put(name.substring(5), a[0]);
					return null;
				}
				// Any other call, such as adding a polyline or circle, does nothing and gives
				// false, 0 or null, where the real map draws or answers it.
				return returns == boolean.class ? Boolean.FALSE : returns == int.class ? 0 : returns == float.class ? 0f : null;
		}
	}

	/** The map is ready once its view has its first size (Google's map needs its surface first). */
	private void mapReady(zzar callback) {
		_ready.add(callback);
		if (_loaded) _main.post(this::loaded);
	}

	private void loaded() {
		_loaded = true;
		for (zzar callback : new ArrayList<>(_ready)) {
			_ready.remove(callback);
			try {
				callback.zzb(_map);
			} catch (android.os.RemoteException e) {
				throw new IllegalStateException(e);
			}
		}
		// the loaded map lays out its view again (its controls) and its camera is idle
		_view.requestLayout();
		moveTo(_camera, 0, null);
	}

	private void animate(IObjectWrapper update, int durationMs, zzd callback) {
		CameraPosition to = ((MapsModule.Move) ObjectWrapper.unwrap(update)).apply(this);
		moveTo(to, durationMs, callback);
	}

	private void moveTo(CameraPosition to, int delayMs, zzd callback) {
		Runnable move = () -> {
			// Tilt and bearing always become 0, and an animated move is one jump after the delay,
			// where the real map keeps a given tilt and bearing and animates through the positions
			// between.
			_camera = new CameraPosition(to.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, to.zoom)), 0, 0);
			place();
			try {
				if (callback != null) callback.zzc();
			} catch (android.os.RemoteException e) {
				throw new IllegalStateException(e);
			}
			_main.post(() -> {
				zzp idle = (zzp) _listeners.get("CameraIdleListener");
				try {
					if (idle != null) idle.zzb();
				} catch (android.os.RemoteException e) {
					throw new IllegalStateException(e);
				}
			});
		};
		if (delayMs <= 0) move.run();
		else _main.postDelayed(move, delayMs);
	}

	private zzx addMarker(MarkerOptions options) {
		MarkerState m = new MarkerState("m" + _nextMarkerId++, options);
		_markers.add(m);
		if (_view != null) _view.addView(m.view(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		place();
		return m;
	}

	// ---- projection: Web Mercator, 256 dp per world at zoom 0 ----

	CameraPosition camera() { return _camera; }

	int width() { return _view != null ? _view.getWidth() : 0; }

	int height() { return _view != null ? _view.getHeight() : 0; }

	private double scale(float zoom) { return 256 * _density * Math.pow(2, zoom); }

	private static double worldX(double lng) { return (lng + 180) / 360; }

	private static double worldY(double lat) {
		double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	private static LatLng latLng(double x, double y) {
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
	}

	Point toScreen(LatLng p) {
		double s = scale(_camera.zoom);
		return new Point((int) Math.round((worldX(p.longitude) - worldX(_camera.target.longitude)) * s + width() / 2.0),
				(int) Math.round((worldY(p.latitude) - worldY(_camera.target.latitude)) * s + height() / 2.0));
	}

	LatLng fromScreen(Point p) {
		double s = scale(_camera.zoom);
		return latLng(worldX(_camera.target.longitude) + (p.x - width() / 2.0) / s,
				worldY(_camera.target.latitude) + (p.y - height() / 2.0) / s);
	}

	/** The camera that shows the bounds in a w x h map less the padding, as newLatLngBounds does. */
	CameraPosition cameraFor(LatLngBounds bounds, int w, int h, int padding) {
		if (w <= 0 || h <= 0) {
			throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.");
		}
		double west = worldX(bounds.southwest.longitude), east = worldX(bounds.northeast.longitude);
		if (east < west) east += 1;
		double north = worldY(bounds.northeast.latitude), south = worldY(bounds.southwest.latitude);
		double zoomX = east > west ? log2((w - 2.0 * padding) / ((east - west) * 256 * _density)) : MAX_ZOOM;
		double zoomY = south > north ? log2((h - 2.0 * padding) / ((south - north) * 256 * _density)) : MAX_ZOOM;
		float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
		return new CameraPosition(latLng((west + east) / 2, (north + south) / 2), zoom, 0, 0);
	}

	private static double log2(double v) { return Math.log(v) / Math.log(2); }

	private VisibleRegion visibleRegion() {
		int w = width(), h = height();
		LatLng nearLeft = fromScreen(new Point(0, h)), nearRight = fromScreen(new Point(w, h));
		LatLng farLeft = fromScreen(new Point(0, 0)), farRight = fromScreen(new Point(w, 0));
		return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
	}

	private IProjectionDelegate projection() {
		return (IProjectionDelegate) Proxy.newProxyInstance(IProjectionDelegate.class.getClassLoader(),
				new Class<?>[]{IProjectionDelegate.class}, (proxy, method, a) -> {
					switch (method.getName()) {
						case "toScreenLocation": return ObjectWrapper.wrap(toScreen((LatLng) a[0]));
						case "fromScreenLocation": return fromScreen((Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
						case "getVisibleRegion": return visibleRegion();
						default: return null;
					}
				});
	}

	/** Gesture and control settings: kept, as the map has no gestures or controls of its own. */
	private IUiSettingsDelegate uiSettings() {
		Map<String, Boolean> settings = new HashMap<>();
		return (IUiSettingsDelegate) Proxy.newProxyInstance(IUiSettingsDelegate.class.getClassLoader(),
				new Class<?>[]{IUiSettingsDelegate.class}, (proxy, method, a) -> {
					String name = method.getName();
					if (name.startsWith("set")) {
						settings.put(name.substring(3), (Boolean) a[0]);
						return null;
					}
					// A setting that was never set reads true, where the real map starts some,
					// such as zoom controls, off; settings are only stored and change nothing on
					// the view.
					if (name.startsWith("is")) return settings.getOrDefault(name.substring(2), Boolean.TRUE);
					return null;
				});
	}

	// ---- the view ----

	private void place() {
		if (_view == null) return;
		_view.myLocationButton.setVisibility(_myLocation ? View.VISIBLE : View.GONE);
		int w = width(), h = height();
		for (MarkerState m : _markers) {
			ImageView v = m.view();
			Point p = toScreen(m._position);
			int bw = Math.max(v.getDrawable() != null ? v.getDrawable().getIntrinsicWidth() : 0, 1);
			int bh = Math.max(v.getDrawable() != null ? v.getDrawable().getIntrinsicHeight() : 0, 1);
			boolean inside = w > 0 && h > 0 && p.x >= 0 && p.x <= w && p.y >= 0 && p.y <= h;
			v.setVisibility(m._visible && inside ? View.VISIBLE : View.GONE);
			v.setTranslationX(p.x - m._anchorU * bw);
			v.setTranslationY(p.y - m._anchorV * bh);
			v.setContentDescription(m._title);
		}
	}

	private void tapped(MarkerState m) {
		zzat listener = (zzat) _listeners.get("MarkerClickListener");
		try {
			if (listener != null && listener.zzb(m)) return;
		} catch (android.os.RemoteException e) {
			throw new IllegalStateException(e);
		}
		// No info window opens here, unlike the real default, which centres the camera and also
		// shows the marker's info window.
		moveTo(new CameraPosition(m._position, _camera.zoom, 0, 0), DEFAULT_ANIMATION_MS, null);
	}

	private void tapped() {
		zzal listener = (zzal) _listeners.get("MapClickListener");
		try {
			// The listener gets the camera target, not the tapped point that the real map passes.
			if (listener != null) listener.zzb(_camera.target);
		} catch (android.os.RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	private class MapCanvas extends FrameLayout {
		final ImageView myLocationButton;

		MapCanvas(Context context) {
			super(context);
			setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
			setOnClickListener(v -> tapped());
			myLocationButton = new ImageView(context);
			myLocationButton.setTag("GoogleMapMyLocationButton");
			myLocationButton.setVisibility(GONE);
			myLocationButton.setOnClickListener(v -> {
				zzax listener = (zzax) _listeners.get("MyLocationButtonClickListener");
				try {
					if (listener != null) listener.zzb();
				} catch (android.os.RemoteException e) {
					throw new IllegalStateException(e);
				}
			});
			addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			if (!_loaded && w > 0 && h > 0) _main.post(StandInMap.this::loaded);
			else place();
		}
	}

	// ---- the map view (IMapViewDelegate) ----

	@Override
	public IObjectWrapper getView() {
		if (_view == null) {
			_view = new MapCanvas(_context);
			for (MarkerState m : _markers) _view.addView(m.view());
		}
		return ObjectWrapper.wrap(_view);
	}

	@Override
	public IGoogleMapDelegate getMap() { return _map; }

	@Override
	public void getMapAsync(zzar callback) { mapReady(callback); }

	@Override
	public void onCreate(Bundle state) { getView(); }

	@Override
	public void onDestroy() { }

	@Override
	public void onEnterAmbient(Bundle state) { }

	@Override
	public void onExitAmbient() { }

	@Override
	public void onLowMemory() { }

	@Override
	public void onPause() { }

	@Override
	public void onResume() { }

	@Override
	public void onSaveInstanceState(Bundle state) { }

	@Override
	public void onStart() { }

	@Override
	public void onStop() { }

	@Override
	public IBinder asBinder() { return null; }

	// ---- a marker (the maps library's Marker calls these by their obfuscated names) ----

	private class MarkerState implements zzx {
		final String _id;
		LatLng _position;
		String _title, _snippet;
		float _anchorU, _anchorV, _alpha, _rotation, _zIndex, _infoU, _infoV;
		boolean _visible, _draggable, _flat, _infoShown;
		IObjectWrapper _tag = ObjectWrapper.wrap(null);
		private ImageView _view;

		MarkerState(String id, MarkerOptions o) {
			_id = id;
			_position = o.getPosition();
			_title = o.getTitle();
			_snippet = o.getSnippet();
			_anchorU = o.getAnchorU();
			_anchorV = o.getAnchorV();
			_alpha = o.getAlpha();
			_rotation = o.getRotation();
			_zIndex = o.getZIndex();
			_visible = o.isVisible();
			_draggable = o.isDraggable();
			_flat = o.isFlat();
			// A marker with no icon shows no image here, where the real map draws its default pin;
			// alpha, rotation, z-index and flatness are kept but never drawn.
			view().setImageBitmap(o.getIcon() != null ? (Bitmap) ObjectWrapper.unwrap(o.getIcon().zza()) : null);
		}

		ImageView view() {
			if (_view == null) {
				_view = new ImageView(_context);
				_view.setOnClickListener(v -> tapped(this));
			}
			return _view;
		}

		@Override public float zzd() { return _alpha; }                      // getAlpha
		@Override public float zze() { return _rotation; }                   // getRotation
		@Override public float zzf() { return _zIndex; }                     // getZIndex
		@Override public int zzg() { return _id.hashCode(); }                // hashCode
		@Override public IObjectWrapper zzh() { return _tag; }               // getTag
		@Override public LatLng zzi() { return _position; }                  // getPosition
		@Override public String zzj() { return _id; }                        // getId
		@Override public String zzk() { return _snippet; }                   // getSnippet
		@Override public String zzl() { return _title; }                     // getTitle
		@Override public void zzm() { _infoShown = false; }                  // hideInfoWindow

		@Override
		public void zzn() {                                                  // remove
			_markers.remove(this);
			if (_view != null && _view.getParent() != null) ((ViewGroup) _view.getParent()).removeView(_view);
		}

		@Override public void zzo(float alpha) { _alpha = alpha; }           // setAlpha
		@Override public void zzp(float u, float v) { _anchorU = u; _anchorV = v; place(); } // setAnchor
		@Override public void zzq(boolean draggable) { _draggable = draggable; }           // setDraggable
		@Override public void zzr(boolean flat) { _flat = flat; }                          // setFlat

		@Override
		public void zzs(IObjectWrapper icon) {                               // setIcon
			view().setImageBitmap((Bitmap) ObjectWrapper.unwrap(icon));
			place();
		}

		@Override public void zzt(float u, float v) { _infoU = u; _infoV = v; }            // setInfoWindowAnchor
		@Override public void zzu(LatLng position) { _position = position; place(); }     // setPosition
		@Override public void zzv(float rotation) { _rotation = rotation; }                // setRotation
		@Override public void zzw(String snippet) { _snippet = snippet; }                  // setSnippet
		@Override public void zzx(IObjectWrapper tag) { _tag = tag; }                      // setTag
		@Override public void zzy(String title) { _title = title; place(); }               // setTitle
		@Override public void zzz(boolean visible) { _visible = visible; place(); }        // setVisible
		@Override public void zzA(float zIndex) { _zIndex = zIndex; }                      // setZIndex
		/**
		 * This only sets a flag; no window is drawn.
		 */
		@Override public void zzB() { _infoShown = _title != null; }                       // showInfoWindow
		@Override public boolean zzC(zzx other) { return other == this; }                  // equals
		@Override public boolean zzD() { return _draggable; }                              // isDraggable
		@Override public boolean zzE() { return _flat; }                                   // isFlat
		@Override public boolean zzF() { return _infoShown; }                              // isInfoWindowShown
		@Override public boolean zzG() { return _visible; }                                // isVisible
		@Override public IBinder asBinder() { return null; }
	}
}
