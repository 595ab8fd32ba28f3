/*
 * Bridges the ResourceManager interface to a native core through JNI: nearly every public method
 * forwards its arguments to a private native counterpart, filling in defaults (a null variant,
 * priority -1) where an overload leaves them out. Construction fetches four native-backed service
 * objects for RPC, sync, storage and search, registers them in one shared proxy pool and hands
 * that pool to the sync and RPC services. The sync methods turn integer domain ids into DomainKeys
 * before delegating to the sync service. A RemotingService is built lazily on top of the RPC
 * service once a NamedResourceRegistry is set. shutdown tears down the Java side first and the
 * native side last.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.events.JNICoreEventRegistry;
import com.pelmeria.android.ifxcore.remoting.JNIRPC;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class JNIResourceManager extends JNIObject implements ResourceManager
{
	/**
	 * Created on the first getRemotingService call and quit by shutdown; it is null before that
	 * call and again after shutdown.
	 */
	private RemotingService _remotingService = null;
	/**
	 * Required by getRemotingService; set by the public init or by setNamedResourceRegistry, and
	 * cleared by shutdown.
	 */
	private NamedResourceRegistry _namedResourceRegistry = null;

	/**
	 * Holds the four service objects below so that shutdown can close all of them with one
	 * closeAll call.
	 */
	private JNIObjectPool _serviceProxyPool = new JNIObjectPool();
	/**
	 * These initializers run after super(peer) returns and before the constructor body, so each
	 * native getter is called on an object whose superclass part is already built, and the
	 * constructor body can rely on all four being assigned.
	 */
	private JNIRPC _rpc = getJNIRPC();
	private JNISync _sync = getJNISync();
	private JNIStorage _storage = getJNIStorage();
	private JNISearch _search = getJNISearch();

	protected JNIResourceManager(long peer)
	{
		super(peer);
		// Runs after every field initializer, so the pool and all four services already exist
		// here; only sync and RPC receive the pool reference, storage and search do not.
		_serviceProxyPool.add(_rpc, _sync, _storage, _search);
		_sync.setProxyPool(_serviceProxyPool);
		_rpc.setProxyPool(_serviceProxyPool);
	}

	@Override
	public native JNIApplicationInfo getApplicationInfo();

	@Override
	public native JNILocaleInfo getLocaleInfo();

	/**
	 * Public entry point: converts the UUID to 16 bytes for the native init, then stores the
	 * registry on the returned manager so that getRemotingService works; the native overload alone
	 * leaves the registry null.
	 */
	public static JNIResourceManager init(int major, int minor, String appName, String appVersion, UUID deviceID, JNIDevice device, NamedResourceRegistry namedResourceRegistry)
	{
		JNIResourceManager resourceManager = init(major, minor, appName, appVersion, uuidToByteArray(deviceID), device);
		resourceManager.setNamedResourceRegistry(namedResourceRegistry);
		return resourceManager;
	}

	private static native JNIResourceManager init(int major, int minor, String appName, String appVersion, byte[] deviceID, JNIDevice device);

	public JNIObjectPool getServiceProxyPool()
	{
		return _serviceProxyPool;
	}

	@Override
	native public JNICoreEventRegistry getEventRegistry();

	@Override
	public void loadInstanceState(int resourceDomainID, Ident ident, ResourcesListener listener, Object context)
	{
		this.loadInstanceStateNative(resourceDomainID, ident, listener, context);
	}

	@Override
	public ResourceState loadInstanceStateSynchronously(int domainID, Ident ident) throws CoreException
	{
		return this.loadInstanceStateSynchronouslyNative(domainID, ident);
	}

	@Override
	public void deleteInstance(int domainID, Ident ident, ResourcesListener listener, Object context) throws CoreException
	{
		this.deleteInstanceNative(domainID, ident, listener, context);
	}

	@Override
	public void deleteInstanceSynchronously(int domainID, Ident ident) throws CoreException
	{
		this.deleteInstanceSynchronouslyNative(domainID, ident);
	}

	@Override
	public void deleteBulkInstances(int domainID, Ident[] idents, ResourcesListener listener, Object context) throws CoreException
	{
		this.deleteBulkInstancesNative(domainID, idents, listener, context);
	}

	@Override
	public void deleteBulkInstancesSynchronously(int domainID, Ident[] idents) throws CoreException
	{
		this.deleteBulkInstancesSynchronouslyNative(domainID, idents);
	}

	@Override
	public void deleteResourceSynchronously(int resourceId)
	{
		deleteResourceSynchronouslyNative(resourceId);
	}

	@Override
	public void deleteResourceSynchronously(int domainID, DomainKey key)
	{
		// Casts instead of converting, so any DomainKey that is not a JNIDomainKey throws
		// ClassCastException here, while a null key passes the cast and reaches native code as
		// null.
		deleteResourceSynchronouslyNative(domainID, (JNIDomainKey) key);
	}

	@Override
	public void deleteSerializable(String resourceDomainID) throws CoreException
	{
		this.deleteSerializableNative(resourceDomainID);
	}

	@Override
	public void shutdown()
	{
		// The remoting service is built on the RPC service, so it is quit before the pool holding
		// that RPC object is closed; it is null if getRemotingService was never called.
		if (_remotingService != null)
			_remotingService.quit();

		_serviceProxyPool.closeAll();
		// From here on getRPC, getSync, getStorage and getSearch return null and
		// getRemotingService throws IllegalStateException because the registry is cleared, so sync
		// and remoting calls must not be made on this manager after shutdown.
		_storage = null;
		_sync = null;
		_rpc = null;
		_namedResourceRegistry = null;
		_remotingService = null;
		_search = null;

		// The collection request comes only after every field is cleared, so the service objects
		// are no longer reachable from this manager when it runs, and the native shutdown stays
		// the final step.
		System.gc();

		shutdownNative();
	}

	@Override
	public void loadAllInstances(int domainID, String variant, int priority, ResourcesListener listener, Object context)
	{
		this.loadAllInstancesNative(domainID, variant, priority, listener, context);
	}

	@Override
	public HashMap<Ident, Object> loadAllInstancesSynchronously(int domainID, String variant) throws CoreException
	{
		return this.loadAllInstancesSynchronouslyNative(domainID, variant);
	}

	@Override
	public void loadInstance(int domainID, Ident ident, ResourcesListener listener, Object context)
	{
		// Delegates with a null variant and priority -1, the defaults this class passes when the
		// caller gives neither; the six-argument overload forwards the caller's values unchanged.
		this.loadInstanceNative(domainID, ident, null, -1, listener, context);
	}

	@Override
	public void loadInstance(int domainID, Ident ident, String variant, int priority, ResourcesListener listener, Object context)
	{
		this.loadInstanceNative(domainID, ident, variant, priority, listener, context);
	}

	@Override
	public void loadInstanceCancel(int domainID, Ident ident, ResourcesListener listener, Object context)
	{
		this.loadInstanceCancelNative(domainID, ident, listener, context);
	}

	@Override
	public Object loadInstanceSynchronously(int domainID, Ident ident) throws CoreException
	{
		return this.loadInstanceSynchronouslyNative(domainID, ident, null);
	}

	@Override
	public Object loadInstanceSynchronously(int domainID, Ident ident, String variant) throws CoreException
	{
		return this.loadInstanceSynchronouslyNative(domainID, ident, variant);
	}

	@Override
	public void loadBulkInstances(int domainID, Ident[] idents, String variant, int priority, ResourcesListener listener, Object context)
	{
		this.loadBulkInstancesNative(domainID, idents, variant, priority, listener, context);
	}

	@Override
	public HashMap<Ident, Object> loadBulkInstancesSynchronously(int domainID, Ident[] idents, String variant) throws CoreException
	{
		return this.loadBulkInstancesSynchronouslyNative(domainID, idents, variant);
	}

	@Override
	public Object loadSerializable(String resourceDomainID, Class<? extends SerializableResource> cls) throws CoreException
	{
		// Shorthand for the variant overload with a null variant.
		return this.loadSerializable(resourceDomainID, cls, null);
	}

	@Override
	public Object loadSerializable(String resourceDomainID, Class<? extends SerializableResource> cls, String variant) throws CoreException
	{
		SerializableResource resource;
		try
		{
			// Needs an accessible no-argument constructor on cls; any failure, including an
			// exception thrown by that constructor, is wrapped in CoreException.
			resource = cls.newInstance();
		} catch (Exception e) {
			throw new CoreException("Could not instantiate serializable", e);
		}
		// The native call fills the fresh instance in place; a false result discards it and
		// returns null instead of throwing.
		boolean success = this.loadSerializableNative(resourceDomainID, resource, variant);
		return success ? resource : null;
	}

	@Override
	public void registerResource(Resource res) throws ConfigurationException
	{
		this.registerResourceNative(res);
	}

	@Override
	public void attributeSearch(AttributeSearchQuery query, AttributeSearchResultListener listener)
	{
		this.attributeSearchNative(query, listener);
	}

	public void setNamedResourceRegistry(NamedResourceRegistry registry)
	{
		_namedResourceRegistry = registry;
	}

	@Override
	public void setSessionId(String sessionID)
	{
		this.setSessionIdNative(sessionID);
	}

	@Override
	native public DomainKey getDomainKeyOfDomainWithId(int domainID);

	/**
	 * The same object the remoting service is built on.
	 */
	@Override
	public RPC getRPC()
	{
		return _rpc;
	}

	@Override
	public void storeInstance(int domainID, Ident ident, Object value, ResourcesListener listener, Object context) throws CoreException
	{
		// The overloads without a variant pass null, like the load methods.
		this.storeInstanceNative(domainID, ident, value, null, listener, context);
	}

	@Override
	public void storeInstance(int domainID, Ident ident, Object value, String variant, ResourcesListener listener, Object context) throws CoreException
	{
		this.storeInstanceNative(domainID, ident, value, variant, listener, context);
	}

	@Override
	public void storeInstanceSynchronously(int domainID, Ident ident, Object value) throws CoreException
	{
		this.storeInstanceSynchronouslyNative(domainID, ident, value, null);
	}

	@Override
	public void storeInstanceSynchronously(int domainID, Ident ident, Object value, String variant) throws CoreException
	{
		this.storeInstanceSynchronouslyNative(domainID, ident, value, variant);
	}

	@Override
	public void storeBulkInstances(int domainID, HashMap<Ident, Object> instances, ResourcesListener listener, Object context) throws CoreException
	{
		this.storeBulkInstancesNative(domainID, instances, null, listener, context);
	}

	@Override
	public void storeBulkInstances(int domainID, HashMap<Ident, Object> instances, String variant, ResourcesListener listener, Object context) throws CoreException
	{
		this.storeBulkInstancesNative(domainID, instances, variant, listener, context);
	}

	@Override
	public void storeBulkInstancesSynchronously(int domainID, HashMap<Ident, Object> instances) throws CoreException
	{
		this.storeBulkInstancesSynchronouslyNative(domainID, instances, null);
	}

	@Override
	public void storeBulkInstancesSynchronously(int domainID, HashMap<Ident, Object> instances, String variant) throws CoreException
	{
		this.storeBulkInstancesSynchronouslyNative(domainID, instances, variant);
	}

	@Override
	public void storeSerializable(String resourceDomainID, SerializableResource serializable) throws CoreException
	{
		this.storeSerializableNative(resourceDomainID, serializable, null);
	}

	@Override
	public void storeSerializable(String resourceDomainID, SerializableResource serializable, String variant) throws CoreException
	{
		this.storeSerializableNative(resourceDomainID, serializable, variant);
	}

	@Override
	public SyncHandle syncDomains(int[] ids)
	{
		// Every id is resolved to a DomainKey first, so one unregistered id throws
		// IllegalArgumentException before the sync service is called at all.
		return getSync().syncDomains(domainIdsToKeys(ids));
	}

	@Override
	public SyncHandle syncDomainsSimulation(int[] ids)
	{
		return getSync().syncDomainsSimulation(domainIdsToKeys(ids));
	}

	@Override
	public boolean cancelSync(SyncHandle syncHandle)
	{
		return getSync().cancelSync(syncHandle);
	}

	@Override
	public void enableAutoSync(AutoSyncConfig autoSyncConfig)
	{
		// Only the JNI implementation is handed to native code; any other AutoSyncConfig, or null,
		// is ignored without error.
		if (autoSyncConfig instanceof JNIAutoSyncConfig)
		{
			enableAutoSyncNative((JNIAutoSyncConfig) autoSyncConfig);
		}
	}

	@Override
	public void disableAutoSync(AutoSyncConfig autoSyncConfig)
	{
		// Same filter as enableAutoSync.
		if (autoSyncConfig instanceof JNIAutoSyncConfig)
		{
			disableAutoSyncNative((JNIAutoSyncConfig) autoSyncConfig);
		}
	}

	@Override
	public SyncInfo lastSuccessfulSyncInfo(int domainCollection)
	{
		// Returns null when no domain is registered under the id, instead of the
		// IllegalArgumentException that domainIdsToKeys throws for the same case.
		DomainKey domainKey = getDomainKeyOfDomainWithId(domainCollection);
		return domainKey != null ? getSync().getSyncInfoForDomainKey(domainKey) : null;
	}

	@Override
	public long lastSuccessfulSyncTime(int domainCollection)
	{
		SyncInfo sync = lastSuccessfulSyncInfo(domainCollection);
		// 0 means no recorded sync: either the domain is unknown or the sync service has no info
		// for it.
		return sync != null ? sync.getSyncTime() : 0;
	}

	@Override
	public void registerDomain(Domain collection) throws ConfigurationException
	{
		this.registerDomainNative(collection);
	}

	@Override
	public void unregisterDomain(int domainID)
	{
		this.unregisterDomainNative(domainID);
	}

	@Override
	public void unregisterDomains()
	{
		this.unregisterDomainsNative();
	}

	@Override
	public boolean hasDomain(int domainID)
	{
		return this.hasDomainNative(domainID);
	}

	@Override
	public void loadAllInstanceKeys(int domainID, ResourcesListener listener, Object context)
	{
		this.loadAllInstanceKeysNative(domainID, listener, context);
	}

	@Override
	public List<Ident> loadAllInstanceKeysSynchronously(int domainID) throws CoreException
	{
		return this.loadAllInstanceKeysSynchronouslyNative(domainID);
	}

	@Override
	public void deleteResourcesSynchronously(int[] resourceIds, DomainKey key)
	{
		// Same cast rule as the single-key deleteResourceSynchronously: only JNIDomainKey
		// instances or null get through.
		deleteResourcesSynchronouslyNative(resourceIds, (JNIDomainKey) key);
	}

	@Override
	public void deleteCompleteDomainSynchronously(int resourceId)
	{
		deleteCompleteDomainSynchronouslyNative(resourceId);
	}

	@Override
	public void loadDomainIndexes(int domain)
	{
		loadDomainIndexesNative(domain);
	}

	@Override
	public void unloadDomainIndexes(int domain)
	{
		unloadDomainIndexesNative(domain);
	}

	/**
	 * The getStorage, getSearch and getSync getters return the objects fetched at construction,
	 * and null once shutdown has run.
	 */
	@Override
	public JNIStorage getStorage()
	{
		return _storage;
	}

	@Override
	public JNISearch getSearch()
	{
		return _search;
	}

	@Override
	public JNISync getSync()
	{
		return _sync;
	}

	@Override
	public void onApplicationEnteredForeground()
	{
		onApplicationEnteredForegroundNative();
	}

	@Override
	public void onApplicationEnteredBackground()
	{
		onApplicationEnteredBackgroundNative();
	}

	@Override
	public void addSyncListener(SyncListener listener)
	{
		addSyncListenerNative(listener);
	}

	@Override
	public void removeSyncListener(SyncListener listener)
	{
		removeSyncListenerNative(listener);
	}

	/**
	 * Native counterparts of the public methods above; the public wrappers add defaults and casts
	 * but otherwise pass their arguments through unchanged.
	 */
	private native void loadInstanceStateNative(int domainID, Ident ident, ResourcesListener listener, Object context);
	private native ResourceState loadInstanceStateSynchronouslyNative(int domainID, Ident ident) throws CoreException;

	private native void deleteInstanceNative(int domainID, Ident ident, ResourcesListener listener, Object context);
	private native void deleteInstanceSynchronouslyNative(int domainID, Ident ident) throws CoreException;

	private native void deleteBulkInstancesNative(int domainID, Ident[] idents, ResourcesListener listener, Object context);
	private native void deleteBulkInstancesSynchronouslyNative(int domainID, Ident[] idents) throws CoreException;

	private native void deleteResourceSynchronouslyNative(int resourceId);
	private native void deleteResourceSynchronouslyNative(int domainID, JNIDomainKey key);

	private native void deleteSerializableNative(String resourceDomainID) throws CoreException;

	private native void enableAutoSyncNative(JNIAutoSyncConfig autoSyncConfig);
	private native void disableAutoSyncNative(JNIAutoSyncConfig autoSyncConfig);

	/**
	 * Called only from the field initializers to obtain the four service objects.
	 */
	private native JNIRPC getJNIRPC();
	private native JNISync getJNISync();
	private native JNIStorage getJNIStorage();
	private native JNISearch getJNISearch();

	private native void loadAllInstancesNative(int domainID, String variant, int priority, ResourcesListener listener, Object context);
	private native HashMap<Ident, Object> loadAllInstancesSynchronouslyNative(int domainID, String variant);

	private native void loadInstanceNative(int domainID, Ident ident, String variant, int priority, ResourcesListener listener, Object context);
	private native void loadInstanceCancelNative(int domainID, Ident ident, ResourcesListener listener, Object context);
	private native Object loadInstanceSynchronouslyNative(int domainID, Ident ident, String variant) throws CoreException;

	private native void loadBulkInstancesNative(int domainID, Ident[] idents, String variant, int priority, ResourcesListener listener, Object context);
	private native HashMap<Ident, Object> loadBulkInstancesSynchronouslyNative(int domainID, Ident[] idents, String variant) throws CoreException;

	private native boolean loadSerializableNative(String resourceDomainID, SerializableResource resource, String variant) throws CoreException;

	private native void registerResourceNative(Resource resourceDefinition) throws ConfigurationException;

	private native void attributeSearchNative(AttributeSearchQuery query, AttributeSearchResultListener listener);

	private native void setSessionIdNative(String sessionID);

	private native void storeInstanceNative(int domainID, Ident ident, Object value, String variant, ResourcesListener listener, Object context);
	private native void storeInstanceSynchronouslyNative(int domainID, Ident ident, Object value, String variant) throws CoreException;

	private native void storeBulkInstancesNative(int domainID, HashMap<Ident, Object> instances, String variant, ResourcesListener listener, Object context);
	private native void storeBulkInstancesSynchronouslyNative(int domainID, HashMap<Ident, Object> instances, String variant) throws CoreException;

	private native void storeSerializableNative(String resourceDomainID, SerializableResource serializable, String variant) throws CoreException;

	private native void registerDomainNative(Domain domain) throws ConfigurationException;
	private native void unregisterDomainNative(int domainID);
	private native void unregisterDomainsNative();
	private native boolean hasDomainNative(int domainID);

	private native void loadAllInstanceKeysNative(int domainID, ResourcesListener listener, Object context);
	private native List<Ident> loadAllInstanceKeysSynchronouslyNative(int domainID);

	private native void deleteResourcesSynchronouslyNative(int[] resourceIds, JNIDomainKey key);
	private native void deleteCompleteDomainSynchronouslyNative(int domain);

	private native void loadDomainIndexesNative(int domain);
	private native void unloadDomainIndexesNative(int domain);

	private native void onApplicationEnteredForegroundNative();
	private native void onApplicationEnteredBackgroundNative();

	private native void addSyncListenerNative(SyncListener listener);
	private native void removeSyncListenerNative(SyncListener listener);

	private native void shutdownNative();

	@Override
	public RemotingService getRemotingService()
	{
		// Built once and cached, so a later setNamedResourceRegistry call does not affect a
		// service that already exists.
		if (_remotingService == null)
		{
			// The public init sets the registry; a manager obtained any other way needs
			// setNamedResourceRegistry before this call.
			if (_namedResourceRegistry == null)
			{
				throw new IllegalStateException("NamedResourceRegistry must be set before remoting service can be instantiated");
			}

			_remotingService = new RemotingService(getRPC(), _namedResourceRegistry);
		}

		return _remotingService;
	}

	@Override
	@Deprecated
	public void destroy()
	{
		shutdown();
	}

	@Deprecated
	public static int checkMemory()
	{
		return JNIObject.checkMemory();
	}

	private static byte[] uuidToByteArray(UUID uuid)
	{
		// Lays the UUID out as 16 big-endian bytes, the ByteBuffer default: the most significant
		// long fills bytes 0-7 and the least significant long fills bytes 8-15. For example,
		// 00000000-0000-0001-0000-000000000002 gives byte 7 = 1, byte 15 = 2 and every other byte
		// 0. A null uuid throws NullPointerException.
		byte[] bytes = new byte[16];
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		bb.putLong(uuid.getMostSignificantBits());
		bb.putLong(uuid.getLeastSignificantBits());
		return bytes;
	}

	private DomainKey[] domainIdsToKeys(int... domainIds)
	{
		// Keeps input order and duplicates, one key per id, and an empty array yields an empty
		// array. For ids {3, 7} with 7 unregistered, key 3 is resolved, then
		// IllegalArgumentException reports "no domain with id 7 registered" and no partial array
		// is returned.
		DomainKey[] keys = new DomainKey[domainIds.length];
		int i = 0;
		for (int domainId : domainIds)
		{
			DomainKey key = getDomainKeyOfDomainWithId(domainId);

			if (key == null)
			{
				throw new IllegalArgumentException("no domain with id " + domainId + " registered");
			}

			keys[i++] = key;
		}

		return keys;
	}
}
