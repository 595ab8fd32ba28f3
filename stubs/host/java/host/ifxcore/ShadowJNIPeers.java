/*
 * Stands in for: the native side of the smaller "ifxcore" peers: temporary identifiers
 * (IdentTemp), locale info (JNILocaleInfo), device (JNIDevice), crash trigger (JNICrashTrigger),
 * domain qualifier builder (JNIDomainQualifierBuilder), data buffer (JNIDataBuffer) and a sync's
 * change sets (JNISyncChanges, over SyncRun.Changes).
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class ShadowJNIPeers {
	static final String KEY = Core.PKG + "jni.JNIDomainKey";
	static final String IDENT = Core.PKG + "identifier.Ident";

	private ShadowJNIPeers() {}

	/** A temporary identifier: a string identifier unique to this run. */
	@Implements(className = Core.PKG + "identifier.IdentTemp", isInAndroidSdk = false)
	public static class ShadowIdentTemp extends ShadowIdent {
		@Implementation
		protected static Object createTemp() { return Core.wrap("identifier.IdentTemp", IdentValue.ofString("temp-" + UUID.randomUUID())); }
	}

	@Implements(className = Core.PKG + "jni.JNILocaleInfo", isInAndroidSdk = false)
	public static class ShadowJNILocaleInfo extends ShadowJNIObject {
		private ResourceCore core() { return ((ShadowJNIResourceManager.Service) Core.state(_real)).core; }

		@Implementation
		protected void setLanguageCode(String languageCode) { core().appInfo.put("languageCode", languageCode); }

		@Implementation
		protected void setCountryCode(String countryCode) { core().appInfo.put("countryCode", countryCode); }
	}

	/** The device's values (the sync URL carries them already). */
	@Implements(className = Core.PKG + "jni.JNIDevice", isInAndroidSdk = false)
	public static class ShadowJNIDevice extends ShadowJNIObject {
		@Implementation
		protected static Object withValues(String platform, String type, String manufacturer, String model, String osName,
		                                   String osVersion, int osVersionNumber) {
			Map<String, Object> device = new LinkedHashMap<>();
			device.put("platform", platform);
			device.put("type", type);
			device.put("manufacturer", manufacturer);
			device.put("model", model);
			device.put("osName", osName);
			device.put("osVersion", osVersion);
			device.put("osVersionNumber", osVersionNumber);
			return Core.wrap("jni.JNIDevice", device);
		}
	}

	/** The native crash ends the process; on the host it is an Error thrown at the caller. */
	@Implements(className = Core.PKG + "jni.JNICrashTrigger", isInAndroidSdk = false)
	public static class ShadowJNICrashTrigger {
		@Implementation
		protected static void crash() { throw new Error("ifxcore stand-in: native crash triggered"); }
	}

	@Implements(className = Core.PKG + "jni.JNIDomainQualifierBuilder", isInAndroidSdk = false)
	public static class ShadowJNIDomainQualifierBuilder extends ShadowJNIObject {
		@Implementation
		protected static Object init() { return Core.wrap("jni.JNIDomainQualifierBuilder", new TreeMap<String, String>()); }

		@Implementation
		protected void add(String component, String value) { Core.<Map<String, String>>state(_real).put(component, value); }

		@Implementation
		protected Object build() {
			return Core.wrap("jni.JNIDomainQualifier", new ShadowJNIDomainKey.Qualifier(Core.<Map<String, String>>state(_real)));
		}
	}

	/** One growing buffer: its writer appends, its reader reads what was written so far. */
	@Implements(className = Core.PKG + "jni.JNIDataBuffer", isInAndroidSdk = false)
	public static class ShadowJNIDataBuffer extends ShadowJNIObject {
		@Implementation
		protected static long createNative() { return Core.handle(new ShadowJNIWriter.Buffer()); }

		@Implementation
		protected Object getWriter() { return Core.wrap("jni.JNIWriter", Core.state(_real)); }

		@Implementation
		protected Object getReader() { return ShadowJNIReader.over(Core.<ShadowJNIWriter.Buffer>state(_real).bytes.toByteArray()); }
	}

	@Implements(className = Core.PKG + "jni.JNISyncChanges", isInAndroidSdk = false)
	public static class ShadowJNISyncChanges extends ShadowJNIObject {
		private SyncRun.Changes changes() { return Core.state(_real); }

		private static ShadowJNIDomainKey.Key key(Object jniKey) { return ShadowJNIDomainKey.keyOf(jniKey); }

		@Implementation
		protected int getChangeCount() { return changes().count(null, null); }

		@Implementation
		protected int getChangeCount(@ClassName(KEY) Object key) { return changes().count(key(key), null); }

		@Implementation
		protected int getChangeCount(@ClassName(KEY) Object key, int resourceId) { return changes().count(key(key), resourceId); }

		@Implementation
		protected int[] getResourceIds(@ClassName(KEY) Object key) {
			Map<Integer, SyncRun.ResourceChanges> d = changes().byDomain.get(key(key));
			return d == null ? new int[0] : d.keySet().stream().mapToInt(Integer::intValue).toArray();
		}

		@Implementation
		protected Object getUpdatedKeys(@ClassName(KEY) Object key, int resourceId) {
			return ResourceCore.identArray(new ArrayList<>(changes().get(key(key), resourceId).updated));
		}

		@Implementation
		protected Object getDeletedKeys(@ClassName(KEY) Object key, int resourceId) {
			return ResourceCore.identArray(new ArrayList<>(changes().get(key(key), resourceId).deleted));
		}

		@Implementation
		protected boolean isCleared(@ClassName(KEY) Object key, int resourceId) { return changes().get(key(key), resourceId).cleared; }

		@Implementation
		protected boolean isInstanceChanged(@ClassName(IDENT) Object ident, @ClassName(KEY) Object key, int resourceId) {
			return isInstanceUpdated(ident, key, resourceId) || isInstanceDeleted(ident, key, resourceId);
		}

		@Implementation
		protected boolean isInstanceUpdated(@ClassName(IDENT) Object ident, @ClassName(KEY) Object key, int resourceId) {
			return changes().get(key(key), resourceId).updated.contains(ShadowIdent.value(ident));
		}

		@Implementation
		protected boolean isInstanceDeleted(@ClassName(IDENT) Object ident, @ClassName(KEY) Object key, int resourceId) {
			return changes().get(key(key), resourceId).deleted.contains(ShadowIdent.value(ident));
		}
	}

}
