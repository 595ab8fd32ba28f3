/*
 * Stands in for: the native side of com.pelmeria.android.ifxcore.jni.JNIResourceManager. The core
 * object is a ResourceCore; asynchronous calls run on the core's worker thread and answer the
 * ResourcesListener from there, like the native queue.
 */
package host.ifxcore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(className = Core.PKG + "jni.JNIResourceManager", isInAndroidSdk = false)
public class ShadowJNIResourceManager extends ShadowJNIObject {
	static final String IDENT = Core.PKG + "identifier.Ident";
	static final String IDENTS = "[L" + IDENT + ";";
	static final String LISTENER = Core.PKG + "ResourcesListener";
	static final String DOMAIN_KEY = Core.PKG + "jni.JNIDomainKey";

	/** A service object of the core (RPC, sync, storage, search): its own peer, the same core. */
	static final class Service {
		final String name;
		final ResourceCore core;

		Service(String name, ResourceCore core) { this.name = name; this.core = core; }

		@Override
		public String toString() { return name; }
	}

	private ResourceCore core() { return Core.state(_real); }

	static IdentValue id(Object ident) { return ShadowIdent.value(ident); }

	/** Runs a load/store on the worker; a Failure goes to the listener's failure callback. */
	private interface Job { void run() throws ResourceCore.Failure; }

	private static void async(Job job, java.util.function.Consumer<Object> onFailure) {
		Core.WORKER.execute(() -> {
			try {
				job.run();
			} catch (ResourceCore.Failure f) {
				onFailure.accept(f.error);
			}
		});
	}

	private static RuntimeException thrown(ResourceCore.Failure f) {
		return Core.sneaky((Throwable) ResourceCore.exception(f.error));
	}

	// region Setup

	/** major: tenant id, minor: sync protocol version, appName: sync URL with its parameters, appVersion: data dir. */
	@Implementation
	protected static Object init(int major, int minor, String appName, String appVersion, byte[] deviceID,
	                             @ClassName(Core.PKG + "jni.JNIDevice") Object device) {
		ResourceCore core = new ResourceCore(major, minor, appName, appVersion);
		ShadowAttributeSearch.current = core;
		return Core.wrap("jni.JNIResourceManager", core);
	}

	@Implementation
	protected Object getApplicationInfo() { return Core.wrap("jni.JNIApplicationInfo", new Service("applicationInfo", core())); }

	@Implementation
	protected Object getLocaleInfo() { return Core.wrap("jni.JNILocaleInfo", new Service("localeInfo", core())); }

	@Implementation
	protected Object getEventRegistry() { return Core.wrap("jni.events.JNICoreEventRegistry", new Service("events", core())); }

	@Implementation
	protected Object getJNIRPC() { return Core.wrap("remoting.JNIRPC", new Service("rpc", core())); }

	@Implementation
	protected Object getJNISync() { return Core.wrap("jni.JNISync", new Service("sync", core())); }

	@Implementation
	protected Object getJNIStorage() { return Core.wrap("jni.JNIStorage", new Service("storage", core())); }

	@Implementation
	protected Object getJNISearch() { return Core.wrap("jni.JNISearch", new Service("search", core())); }

	@Implementation
	protected void registerResourceNative(@ClassName(Core.PKG + "Resource") Object resource) {
		core().resources.put((Integer) Core.call(resource, "getResourceId"), resource);
	}

	@Implementation
	protected void registerDomainNative(@ClassName(Core.PKG + "Domain") Object domain) {
		core().domains.put((Integer) Core.call(domain, "getId"), domain);
	}

	@Implementation
	protected void unregisterDomainNative(int domainID) { core().domains.remove(domainID); }

	@Implementation
	protected void unregisterDomainsNative() { core().domains.clear(); }

	@Implementation
	protected boolean hasDomainNative(int domainID) { return core().domains.containsKey(domainID); }

	@Implementation
	protected Object getDomainKeyOfDomainWithId(int domainID) {
		ShadowJNIDomainKey.Key key = core().domainKey(domainID);
		return key == null ? null : ShadowJNIDomainKey.wrap(key);
	}

	@Implementation
	protected void setSessionIdNative(String sessionID) { core().sessionId = sessionID; }

	@Implementation
	protected void enableAutoSyncNative(@ClassName(Core.PKG + "jni.JNIAutoSyncConfig") Object config) { }

	@Implementation
	protected void disableAutoSyncNative(@ClassName(Core.PKG + "jni.JNIAutoSyncConfig") Object config) { }

	@Implementation
	protected void loadDomainIndexesNative(int domain) { }

	@Implementation
	protected void unloadDomainIndexesNative(int domain) { }

	@Implementation
	protected void onApplicationEnteredForegroundNative() { }

	@Implementation
	protected void onApplicationEnteredBackgroundNative() { }

	@Implementation
	protected void addSyncListenerNative(@ClassName(Core.PKG + "SyncListener") Object listener) { core().syncListeners.add(listener); }

	@Implementation
	protected void removeSyncListenerNative(@ClassName(Core.PKG + "SyncListener") Object listener) { core().syncListeners.remove(listener); }

	@Implementation
	protected void shutdownNative() {
		core().resources.clear();
		core().domains.clear();
		core().syncListeners.clear();
	}

	@Implementation
	protected void attributeSearchNative(@ClassName(Core.PKG + "search.attribute.AttributeSearchQuery") Object query,
	                                     @ClassName(Core.PKG + "search.attribute.AttributeSearchResultListener") Object listener) {
		ResourceCore core = core();
		ShadowAttributeSearch.Query q = ShadowAttributeSearch.Query.of(query);
		Core.WORKER.execute(() -> {
			q.run(id -> ShadowJNIServices.ShadowJNISearch.indexData(core, id));
			Core.call(listener, "attributeSearchFinished", Core.create("jni.JNIAttributeSearchResult", Core.handle(q)));
		});
	}

	// endregion

	// region Loads

	@Implementation
	protected void loadInstanceNative(int resourceId, @ClassName(IDENT) Object ident, String variant, int priority,
	                                  @ClassName(LISTENER) Object listener, Object context) {
		ResourceCore core = core();
		async(() -> {
			Object instance = core.load(resourceId, id(ident), variant, priority);
			Core.call(listener, "resourceLoaded", resourceId, ident, instance, false, context);
		}, error -> Core.call(listener, "resourceLoadFailed", resourceId, ident, error, context));
	}

	@Implementation
	protected void loadInstanceCancelNative(int resourceId, @ClassName(IDENT) Object ident, @ClassName(LISTENER) Object listener, Object context) {
		Core.WORKER.execute(() -> Core.call(listener, "resourceLoadCancelFailed", resourceId, ident,
			ResourceCore.error(ResourceCore.NOT_FOUND, "no load to cancel", null), context));
	}

	@Implementation
	protected Object loadInstanceSynchronouslyNative(int resourceId, @ClassName(IDENT) Object ident, String variant) {
		try {
			return core().load(resourceId, id(ident), variant, -1);
		} catch (ResourceCore.Failure f) {
			throw thrown(f);
		}
	}

	private Map<String, Object> bulk(int resourceId, Object idents, String variant) {
		HashMap<Object, Object> loaded = new HashMap<>();
		List<Object> missing = new ArrayList<>();
		HashMap<Object, Object> errors = new HashMap<>();
		for (Object ident : (Object[]) idents) {
			try {
				loaded.put(ident, core().load(resourceId, id(ident), variant, -1));
			} catch (ResourceCore.Failure f) {
				if ((Integer) Core.call(f.error, "getCode") == ResourceCore.NOT_FOUND) missing.add(ident);
				else errors.put(ident, f.error);
			}
		}
		Map<String, Object> r = new HashMap<>();
		r.put("loaded", loaded);
		r.put("missing", missing);
		r.put("errors", errors);
		return r;
	}

	@Implementation
	protected void loadBulkInstancesNative(int resourceId, @ClassName(IDENTS) Object idents, String variant, int priority,
	                                       @ClassName(LISTENER) Object listener, Object context) {
		Core.WORKER.execute(() -> {
			Map<String, Object> r = bulk(resourceId, idents, variant);
			Core.call(listener, "resourceLoadedBulk", resourceId, r.get("loaded"), r.get("missing"), r.get("errors"), context);
		});
	}

	@Implementation
	protected HashMap<Object, Object> loadBulkInstancesSynchronouslyNative(int resourceId, @ClassName(IDENTS) Object idents, String variant) {
		@SuppressWarnings("unchecked")
		HashMap<Object, Object> loaded = (HashMap<Object, Object>) bulk(resourceId, idents, variant).get("loaded");
		return loaded;
	}

	@Implementation
	protected void loadAllInstancesNative(int resourceId, String variant, int priority, @ClassName(LISTENER) Object listener, Object context) {
		ResourceCore core = core();
		async(() -> Core.call(listener, "resourceLoadedAll", resourceId, ResourceCore.identMap(core.loadAll(resourceId, variant)), context),
			error -> Core.call(listener, "resourceLoadAllFailed", resourceId, error, context));
	}

	@Implementation
	protected HashMap<Object, Object> loadAllInstancesSynchronouslyNative(int resourceId, String variant) {
		try {
			return ResourceCore.identMap(core().loadAll(resourceId, variant));
		} catch (ResourceCore.Failure f) {
			throw thrown(f);
		}
	}

	private List<Object> keys(int resourceId) throws ResourceCore.Failure {
		List<Object> keys = new ArrayList<>();
		for (IdentValue v : core().storedKeys(core().domainKeyOf(resourceId), resourceId)) keys.add(ShadowIdent.wrap(v));
		return keys;
	}

	@Implementation
	protected void loadAllInstanceKeysNative(int resourceId, @ClassName(LISTENER) Object listener, Object context) {
		async(() -> Core.call(listener, "resourceLoadedAllKeys", resourceId, keys(resourceId), context),
			error -> Core.call(listener, "resourceLoadAllKeysFailed", resourceId, error, context));
	}

	@Implementation
	protected List<Object> loadAllInstanceKeysSynchronouslyNative(int resourceId) {
		try {
			return keys(resourceId);
		} catch (ResourceCore.Failure f) {
			throw thrown(f);
		}
	}

	/** ResourceAvailability ordinal 0 (not available) or 1 (available), and the stored copy's time. */
	private Object state(int resourceId, Object ident) throws ResourceCore.Failure {
		java.nio.file.Path file = core().file(core().domainKeyOf(resourceId), resourceId, id(ident), null);
		boolean stored = java.nio.file.Files.exists(file);
		return Core.create("ResourceState", stored ? 1 : 0, stored ? file.toFile().lastModified() : 0L);
	}

	@Implementation
	protected void loadInstanceStateNative(int resourceId, @ClassName(IDENT) Object ident, @ClassName(LISTENER) Object listener, Object context) {
		async(() -> Core.call(listener, "resourceLoadedState", resourceId, ident, state(resourceId, ident), context),
			error -> Core.call(listener, "resourceLoadStateFailed", resourceId, ident, error, context));
	}

	@Implementation
	protected Object loadInstanceStateSynchronouslyNative(int resourceId, @ClassName(IDENT) Object ident) {
		try {
			return state(resourceId, ident);
		} catch (ResourceCore.Failure f) {
			throw thrown(f);
		}
	}

	// endregion

	// region Stores and deletes

	@Implementation
	protected void storeInstanceNative(int resourceId, @ClassName(IDENT) Object ident, Object value, String variant,
	                                   @ClassName(LISTENER) Object listener, Object context) {
		ResourceCore core = core();
		async(() -> {
			core.store(resourceId, id(ident), value, variant, null);
			Core.call(listener, "resourceStored", resourceId, ident, context);
		}, error -> Core.call(listener, "resourceStoreFailed", resourceId, ident, error, context));
	}

	@Implementation
	protected void storeInstanceSynchronouslyNative(int resourceId, @ClassName(IDENT) Object ident, Object value, String variant) {
		try {
			core().store(resourceId, id(ident), value, variant, null);
		} catch (ResourceCore.Failure f) {
			throw thrown(f);
		}
	}

	@Implementation
	protected void storeBulkInstancesNative(int resourceId, HashMap<Object, Object> instances, String variant,
	                                        @ClassName(LISTENER) Object listener, Object context) {
		ResourceCore core = core();
		List<Object> keys = new ArrayList<>(instances.keySet());
		async(() -> {
			for (Map.Entry<Object, Object> e : instances.entrySet()) core.store(resourceId, id(e.getKey()), e.getValue(), variant, null);
			Core.call(listener, "resourceStoredBulk", resourceId, keys, context);
		}, error -> Core.call(listener, "resourceStoreBulkFailed", resourceId, keys, error, context));
	}

	@Implementation
	protected void storeBulkInstancesSynchronouslyNative(int resourceId, HashMap<Object, Object> instances, String variant) {
		try {
			for (Map.Entry<Object, Object> e : instances.entrySet()) core().store(resourceId, id(e.getKey()), e.getValue(), variant, null);
		} catch (ResourceCore.Failure f) {
			throw thrown(f);
		}
	}

	@Implementation
	protected void deleteInstanceNative(int resourceId, @ClassName(IDENT) Object ident, @ClassName(LISTENER) Object listener, Object context) {
		ResourceCore core = core();
		async(() -> {
			core.remove(resourceId, id(ident));
			Core.call(listener, "resourceDeleted", resourceId, ident, context);
		}, error -> Core.call(listener, "resourceDeleteFailed", resourceId, ident, error, context));
	}

	@Implementation
	protected void deleteInstanceSynchronouslyNative(int resourceId, @ClassName(IDENT) Object ident) {
		try {
			core().remove(resourceId, id(ident));
		} catch (ResourceCore.Failure f) {
			throw thrown(f);
		}
	}

	@Implementation
	protected void deleteBulkInstancesNative(int resourceId, @ClassName(IDENTS) Object idents, @ClassName(LISTENER) Object listener, Object context) {
		ResourceCore core = core();
		List<Object> keys = java.util.Arrays.asList((Object[]) idents);
		Core.WORKER.execute(() -> {
			for (Object ident : keys) {
				try {
					core.remove(resourceId, id(ident));
				} catch (ResourceCore.Failure ignored) {
					// already gone
				}
			}
			Core.call(listener, "resourceDeletedBulk", resourceId, keys, context);
		});
	}

	@Implementation
	protected void deleteBulkInstancesSynchronouslyNative(int resourceId, @ClassName(IDENTS) Object idents) {
		for (Object ident : (Object[]) idents) {
			try {
				core().remove(resourceId, id(ident));
			} catch (ResourceCore.Failure ignored) {
				// already gone
			}
		}
	}

	@Implementation
	protected void deleteResourceSynchronouslyNative(int resourceId) {
		try {
			ResourceCore.delete(core().dir(core().domainKeyOf(resourceId), resourceId));
		} catch (ResourceCore.Failure ignored) {
			// nothing stored
		}
	}

	@Implementation
	protected void deleteResourceSynchronouslyNative(int resourceId, @ClassName(DOMAIN_KEY) Object key) {
		ResourceCore.delete(core().dir(ShadowJNIDomainKey.keyOf(key), resourceId));
	}

	@Implementation
	protected void deleteResourcesSynchronouslyNative(int[] resourceIds, @ClassName(DOMAIN_KEY) Object key) {
		for (int resourceId : resourceIds) ResourceCore.delete(core().dir(ShadowJNIDomainKey.keyOf(key), resourceId));
	}

	@Implementation
	protected void deleteCompleteDomainSynchronouslyNative(int domainId) {
		ShadowJNIDomainKey.Key key = core().domainKey(domainId);
		if (key != null) ResourceCore.delete(core().root.resolve(ResourceCore.enc(key.toString())));
	}

	// endregion

	// region Serializables

	private java.nio.file.Path serializable(String name, String variant) {
		return core().root.resolve("serializable").resolve(ResourceCore.enc(name) + (variant == null ? "" : "~" + ResourceCore.enc(variant)));
	}

	@Implementation
	protected boolean loadSerializableNative(String name, @ClassName(Core.PKG + "serialization.SerializableResource") Object resource, String variant) {
		byte[] bytes = ResourceCore.read(serializable(name, variant));
		if (bytes == null) return false;
		Core.call(resource, "deserialize", Core.create("serialization.StreamResourceReader", new java.io.ByteArrayInputStream(bytes)));
		return true;
	}

	@Implementation
	protected void storeSerializableNative(String name, @ClassName(Core.PKG + "serialization.SerializableResource") Object serializable, String variant) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		Core.call(serializable, "serialize", Core.create("serialization.StreamResourceWriter", out));
		core().write(serializable(name, variant), out.toByteArray());
	}

	@Implementation
	protected void deleteSerializableNative(String name) {
		ResourceCore.delete(serializable(name, null));
	}

	// endregion
}
