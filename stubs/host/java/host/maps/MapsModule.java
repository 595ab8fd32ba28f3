/*
 * Stands in for: the creator of Google Play services' maps module (what the maps library's
 * MapsInitializer and MapView ask for): map view delegates (StandInMap), the camera update factory
 * (a camera update is a function of the map's camera and size) and the bitmap descriptor factory
 * (a descriptor wraps its bitmap). No Google service, no tiles.
 */
package host.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapsModule implements zzf {

	/** A camera update: the camera it moves a map of this size to. */
	interface Move {
		CameraPosition apply(StandInMap map);
	}

	@Override
	public int zzd() {
		return 2;
	}

	@Override
	public ICameraUpdateFactoryDelegate zze() {
		return new CameraUpdates();
	}

	@Override
	public IMapFragmentDelegate zzf(IObjectWrapper activity) {
		throw new UnsupportedOperationException("MapFragment");
	}

	@Override
	public IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) {
		return new StandInMap((Context) ObjectWrapper.unwrap(context), options);
	}

	@Override
	public IStreetViewPanoramaFragmentDelegate zzh(IObjectWrapper activity) {
		throw new UnsupportedOperationException("Street View");
	}

	@Override
	public IStreetViewPanoramaViewDelegate zzi(IObjectWrapper context, StreetViewPanoramaOptions options) {
		throw new UnsupportedOperationException("Street View");
	}

	@Override
	public zzi zzj() {
		return new BitmapDescriptors();
	}

	@Override
	public void zzk(IObjectWrapper resources, int version) {
	}

	@Override
	public void zzl(IObjectWrapper context, int version) {
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	private static IObjectWrapper move(Move move) {
		return ObjectWrapper.wrap(move);
	}

	static class CameraUpdates implements ICameraUpdateFactoryDelegate {
		@Override
		public IObjectWrapper newCameraPosition(CameraPosition position) {
			return move(map -> position);
		}

		@Override
		public IObjectWrapper newLatLng(LatLng target) {
			return move(map -> new CameraPosition(target, map.camera().zoom, 0, 0));
		}

		@Override
		public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
			return move(map -> map.cameraFor(bounds, map.width(), map.height(), padding));
		}

		@Override
		public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
			return move(map -> map.cameraFor(bounds, width, height, padding));
		}

		@Override
		public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
			return move(map -> new CameraPosition(target, zoom, 0, 0));
		}

		@Override
		public IObjectWrapper scrollBy(float x, float y) {
			return move(map -> new CameraPosition(
					map.fromScreen(new Point(Math.round(map.width() / 2f + x), Math.round(map.height() / 2f + y))),
					map.camera().zoom, 0, 0));
		}

		@Override
		public IObjectWrapper zoomBy(float amount) {
			return move(map -> new CameraPosition(map.camera().target, map.camera().zoom + amount, 0, 0));
		}

		@Override
		public IObjectWrapper zoomByWithFocus(float amount, int x, int y) {
			// The x, y focus is ignored, so this zooms about the camera target, where the library
			// keeps the focused point fixed on screen.
			return zoomBy(amount);
		}

		@Override
		public IObjectWrapper zoomIn() {
			return zoomBy(1);
		}

		@Override
		public IObjectWrapper zoomOut() {
			return zoomBy(-1);
		}

		@Override
		public IObjectWrapper zoomTo(float zoom) {
			return move(map -> new CameraPosition(map.camera().target, zoom, 0, 0));
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}

	/** A bitmap descriptor wraps the bitmap the marker shows (null: the default marker). */
	static class BitmapDescriptors implements zzi {
		@Override
		public IObjectWrapper zzd() {
			// Except for the Bitmap and file-path forms, descriptors wrap null whatever the
			// argument, where the library makes an image from the hue, name or resource.
			return ObjectWrapper.wrap(null);
		}

		@Override
		public IObjectWrapper zze(float hue) {
			return ObjectWrapper.wrap(null);
		}

		@Override
		public IObjectWrapper zzf(String assetName) {
			return ObjectWrapper.wrap(null);
		}

		@Override
		public IObjectWrapper zzg(Bitmap bitmap) {
			return ObjectWrapper.wrap(bitmap);
		}

		@Override
		public IObjectWrapper zzh(String fileName) {
			return ObjectWrapper.wrap(null);
		}

		@Override
		public IObjectWrapper zzi(String absolutePath) {
			return ObjectWrapper.wrap(BitmapFactory.decodeFile(absolutePath));
		}

		@Override
		public IObjectWrapper zzj(int resourceId) {
			return ObjectWrapper.wrap(null);
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}
}
