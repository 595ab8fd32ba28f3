/*
 * Stands in for: Google Play services' maps module, which the maps client library
 * (play-services-maps) loads from the installed Play services app through its creator loader
 * (com.google.android.gms.maps.internal.zzca). Robolectric has no Play services app: the loader
 * answers the host's module (MapsModule) instead, so MapView, GoogleMap, CameraUpdateFactory and
 * BitmapDescriptorFactory of the served library run on it.
 */
package host.maps;

import android.content.Context;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.zzf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.maps.internal.zzca", isInAndroidSdk = false)
public class ShadowMapsCreator {
	private static final MapsModule MODULE = new MapsModule();

	@Implementation
	protected static zzf zza(Context context, MapsInitializer.Renderer renderer) {
		return MODULE;
	}
}
