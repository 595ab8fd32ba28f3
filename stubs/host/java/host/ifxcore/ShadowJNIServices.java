/*
 * Stands in for: the smaller native services of "ifxcore": storage (JNIStorage), index data
 * (JNISearch), application info (JNIApplicationInfo) and the core event registry
 * (JNICoreEventRegistry).
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class ShadowJNIServices {
	static final String IDENT = Core.PKG + "identifier.Ident";
	static final String KEY = Core.PKG + "jni.JNIDomainKey";

	private ShadowJNIServices() {}

	static ResourceCore core(Object service) { return ((ShadowJNIResourceManager.Service) Core.state(service)).core; }

	/** Storage by explicit domain key: stored copies only, never the server. */
	@Implements(className = Core.PKG + "jni.JNIStorage", isInAndroidSdk = false)
	public static class ShadowJNIStorage extends ShadowJNIObject {
		@Implementation
		protected Object loadInstanceSynchronously(int resourceId, @ClassName(IDENT) Object ident, String variant, @ClassName(KEY) Object key) {
			ResourceCore core = core(_real);
			byte[] bytes = ResourceCore.read(core.file(ShadowJNIDomainKey.keyOf(key), resourceId, ShadowIdent.value(ident), variant));
			try {
				if (bytes == null) throw new ResourceCore.Failure(ResourceCore.error(ResourceCore.NOT_FOUND, "not stored", null));
				return core.decode(core.resource(resourceId), bytes);
			} catch (ResourceCore.Failure f) {
				throw Core.sneaky((Throwable) ResourceCore.exception(f.error));
			}
		}

		@Implementation
		protected boolean moveAllInstancesSynchronously(int resourceId, @ClassName(KEY) Object source, @ClassName(KEY) Object destination) {
			ResourceCore core = core(_real);
			Path from = core.dir(ShadowJNIDomainKey.keyOf(source), resourceId);
			if (!Files.isDirectory(from)) return false;
			Path to = core.dir(ShadowJNIDomainKey.keyOf(destination), resourceId);
			try {
				ResourceCore.delete(to);
				Files.createDirectories(to.getParent());
				Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
				return true;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Implementation
		protected void storeInstanceSynchronously(int resourceId, @ClassName(IDENT) Object ident, Object value, String variant, @ClassName(KEY) Object key) {
			try {
				core(_real).store(resourceId, ShadowIdent.value(ident), value, variant, ShadowJNIDomainKey.keyOf(key));
			} catch (ResourceCore.Failure f) {
				throw Core.sneaky((Throwable) ResourceCore.exception(f.error));
			}
		}
	}

	/**
	 * Index data per search index id and domain: what indexUpdated stored, else the server's
	 * (GET <server>/index?domainKey=..&indexId=..). A search runs over the index data of the domain
	 * that lists its index ids (ShadowAttributeSearch).
	 */
	@Implements(className = Core.PKG + "jni.JNISearch", isInAndroidSdk = false)
	public static class ShadowJNISearch extends ShadowJNIObject {
		private static Path file(ResourceCore core, int indexId, ShadowJNIDomainKey.Key key) {
			return core.root.resolve(ResourceCore.enc(key.toString())).resolve("index-" + indexId);
		}

		@Implementation
		protected int[] getKeysInIndex(int indexId) {
			return AttributeIndex.decode(indexData(core(_real), indexId)).entries.keySet().stream().mapToInt(Integer::intValue).toArray();
		}

		@Implementation
		protected byte[] getIndexData(int indexId, @ClassName(KEY) Object key) {
			return indexData(core(_real), indexId, ShadowJNIDomainKey.keyOf(key));
		}

		private static byte[] indexData(ResourceCore core, int indexId, ShadowJNIDomainKey.Key key) {
			byte[] stored = ResourceCore.read(file(core, indexId, key));
			if (stored != null) return stored;
			ResourceCore.Answer a = core.get(RpcCall.rpcBase(core.syncUrl).replace("/rpc/", "/index?domainKey=")
				+ ResourceCore.enc(key.toString()) + "&indexId=" + indexId);
			if (!a.ok()) return null;
			core.write(file(core, indexId, key), a.body);
			return a.body;
		}

		/** The index data in the registered domain listing the index id, else in the first one listing any index. */
		static byte[] indexData(ResourceCore core, int indexId) {
			Object fallback = null;
			for (Object d : core.domains.values()) {
				int[] ids = (int[]) Core.call(d, "getIndexIds");
				if (ids == null) continue;
				for (int id : ids) if (id == indexId) return indexData(core, indexId, ShadowJNIDomainKey.keyOf(Core.call(d, "getKey")));
				if (ids.length > 0 && fallback == null) fallback = d;
			}
			return fallback == null ? null : indexData(core, indexId, ShadowJNIDomainKey.keyOf(Core.call(fallback, "getKey")));
		}

		@Implementation
		protected void indexUpdated(int indexId, byte[] data, @ClassName(KEY) Object key) {
			ResourceCore core = core(_real);
			core.write(file(core, indexId, ShadowJNIDomainKey.keyOf(key)), data);
		}

		@Implementation
		protected Object startSearch(@ClassName(Core.PKG + "jni.search.JNIAttributeSearch") Object search, double cutoff) {
			return ShadowAttributeSearch.startSearch(search, core(_real));
		}
	}

	@Implements(className = Core.PKG + "jni.JNIApplicationInfo", isInAndroidSdk = false)
	public static class ShadowJNIApplicationInfo extends ShadowJNIObject {
		@Implementation
		protected void setApplicationVersion(String version) {
			core(_real).appInfo.put("applicationVersion", version);
		}
	}

	/** Fatal data errors never happen in this stand-in's storage: observers are kept, never called. */
	@Implements(className = Core.PKG + "jni.events.JNICoreEventRegistry", isInAndroidSdk = false)
	public static class ShadowJNICoreEventRegistry extends ShadowJNIObject {
		@Implementation
		protected void observeFatalDataErrors(@ClassName(Core.PKG + "events.FatalDataErrorListener") Object listener) {
			core(_real).appInfo.put(listener, "fatalDataErrorListener");
		}
	}
}
