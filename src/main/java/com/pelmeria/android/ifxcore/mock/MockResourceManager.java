package com.pelmeria.android.ifxcore.mock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.Sync;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.events.CoreEventRegistry;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.jni.ApplicationInfo;
import com.pelmeria.android.ifxcore.jni.LocaleInfo;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.resources.Storage;
import com.pelmeria.android.ifxcore.search.Search;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.image.Image;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MockResourceManager implements ResourceManager {
	/**
	 * Registered resources keyed by getResourceId(). Registering a second resource with the same
	 * id replaces the first. getModel() hands this map to the MockModel.
	 */
	private HashMap<Integer, Resource> _resources = new HashMap<Integer, Resource>();
	/**
	 * Every sync callback goes to each listener in this list, in the order they were added. A
	 * listener added twice is called twice.
	 */
	private List<SyncListener> _syncListeners = new ArrayList<SyncListener>();
	private MockModel _model;
	/**
	 * Holds only the most recently started sync thread. cancelSync acts on this one, whichever
	 * handle it is given.
	 */
	private DummySyncThread _syncThread;
	/**
	 * Maps a sync-domain name to the resources registered under it. Only registerResource writes
	 * to it.
	 */
	private HashMap<String, ArrayList<Resource>> _syncDomains;
	
	public MockResourceManager() {
		super();
		_syncDomains = new HashMap<String, ArrayList<Resource>>();
	}
	
	@Override
	public void attributeSearch(AttributeSearchQuery query,
			AttributeSearchResultListener listener) {
	}

	@Override
	public void addSyncListener(SyncListener listener) {
		_syncListeners.add(listener);
	}

	@Override
	public boolean cancelSync(SyncHandle paraSyncHandle) {
		// The handle argument is ignored. The result is true even when no sync was ever started.
		if(_syncThread != null) {
			_syncThread.cancel();
		}
		return true;
	}

	@Override
	public void deleteBulkInstances(int paraClassOid,
			Ident[] paraInstanceKeys, ResourcesListener paraReceiver,
			Object paraReceiverUserInfo) throws CoreException {
	}

	@Override
	public void deleteBulkInstancesSynchronously(int paraClassOid,
			Ident[] paraInstanceKeys) throws CoreException {
	}

	@Override
	public void deleteCompleteDomainSynchronously(int paraClassOid) {
	}

	@Override
	public void deleteInstance(int paraClassOid, Ident paraInstanceKey,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo)
			throws CoreException {
		
	}

	@Override
	public void deleteInstanceSynchronously(int paraClassOid,
			Ident paraInstanceKey) throws CoreException {
	}

	@Override
	public void deleteResourceSynchronously(int domainId) {
	}

	@Override
	public void deleteResourceSynchronously(int paraClassOid, DomainKey domainKey) {
	}

	@Override
	public void deleteResourcesSynchronously(int[] paraClassOidArray, DomainKey domainKey) {
	}

	@Override
	public void deleteSerializable(String paraSerializableKey)
			throws CoreException {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void disableAutoSync(AutoSyncConfig autoSyncConfig) {
	}

	@Override
	public void enableAutoSync(AutoSyncConfig autoSyncConfig) {
	}

	@Override
	public ApplicationInfo getApplicationInfo() {
		return null;
	}



	@Override
	public DomainKey getDomainKeyOfDomainWithId(int domainId) {
		return null;
	}

	@Override
	public CoreEventRegistry getEventRegistry() {
		return null;
	}

	@Override
	public LocaleInfo getLocaleInfo() {
		return null;
	}

	@Override
	public RPC getRPC() {
		return null;
	}

	@Override
	public RemotingService getRemotingService() {
		return null;
	}

	@Override
	public Search getSearch() {
		return null;
	}

	@Override
	public Storage getStorage() {
		return null;
	}

	@Override
	public Sync getSync() {
		return null;
	}

	@Override
	public boolean hasDomain(int domainId) {
		return false;
	}

	@Override
	public SyncInfo lastSuccessfulSyncInfo(int domainId) {
		// Builds a SyncInfo from fixed values and the configured sync protocol version. domainId
		// is not consulted.
		int protocolVersion = App.getInstance().getCoreServiceConfig().getSyncProtocolVersion();
		SyncInfo syncInfo = new SyncInfo(1234567, 1234567, SyncDataState.OK.ordinal(), protocolVersion);
		return syncInfo;
	}
	
	@Override
	public long lastSuccessfulSyncTime(int domainId) {
		// The same fixed value is returned for every domain.
		return 1234567l;
	}
	
	public Date lastSuccessfulSyncTime(String syncDomain, int paraClassOid) {
		// Gives the current time on each call, so every domain always looks freshly synced.
		return new Date();
	}

	@Override
	public void loadAllInstanceKeys(int paraClassOid,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo) {
	}

	@Override
	public List<Ident> loadAllInstanceKeysSynchronously(int paraClassOid)
			throws CoreException {
		return null;
	}

	@Override
	public void loadAllInstances(int paraClassOid, String paraStorageID,
			int paraLoadMode, ResourcesListener paraReceiver,
			Object paraReceiverUserInfo) {
	}

	@Override
	public HashMap<Ident, Object> loadAllInstancesSynchronously(
			int paraClassOid, String paraStorageID) throws CoreException {
		// Returns an empty map rather than null, so callers can iterate over the result without a
		// check.
		return new HashMap<Ident, Object>();
	}

	@Override
	public void loadBulkInstances(int paraClassOid, Ident[] paraInstanceKeys,
			String paraStorageID, int paraLoadMode,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo) {
		try {
			// Delegates to the synchronous bulk load and reports the result in one callback, with
			// an empty list and an empty error map as the third and fourth arguments. If a
			// CoreException occurs, it is only printed and the receiver gets no callback.
			paraReceiver.resourceLoadedBulk(paraClassOid, loadBulkInstancesSynchronously(paraClassOid, paraInstanceKeys, paraStorageID), new ArrayList<Ident>(), new HashMap<Ident, CoreError>(), paraReceiverUserInfo);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	@Override
	public HashMap<Ident, Object> loadBulkInstancesSynchronously(
			int paraClassOid, Ident[] paraInstanceKeys, String paraStorageID)
			throws CoreException {
		HashMap<Ident, Object> result = new HashMap<Ident, Object>();
		// Keys whose load returns null are left out of the map. Image and icon keys always return
		// null here, so for those classes the result is empty.
		for (Ident key : paraInstanceKeys) {
			Object instance = loadInstanceSynchronously(paraClassOid, key, paraStorageID);
			if(instance != null)
				result.put(key, instance);
		}
		return result;
	}

	/**
	 * Downloads one image on its own thread. It asks the model for the image's URL, decodes the
	 * stream into a Bitmap, caches the wrapped Image in the model, and then notifies the receiver.
	 */
	private class LoadImageThread extends Thread {
		private ResourcesListener _receiver;
		private Object _finalReceiver;
		private Ident _ident;
		/**
		 * Holds the class id the caller asked for (IMAGE or ICON). It is passed back unchanged in
		 * the callback.
		 */
		private int _resourceId;

		public LoadImageThread(Ident ident, ResourcesListener receiver, Object finalReceiver, int resourceId) {
			super();
			this._ident = ident;
			this._receiver = receiver;
			this._finalReceiver = finalReceiver;
			_resourceId = resourceId;
		}

		@Override
		public void run() {
			Log.i("IFXShop", "LoadImageThread.run()");
			String imageUrl;
			try {
				imageUrl = getModel().getImageUrl(_ident);
				URL url = new URL(imageUrl);
				// An IOException from opening or reading the URL is only logged. In that case the
				// receiver gets neither a loaded nor a failed callback.
				InputStream ims = url.openConnection().getInputStream();
				// BitmapFactory.decodeStream returns null when the data cannot be decoded. The
				// Image is then cached and delivered with a null bitmap.
				Bitmap bitmap = BitmapFactory.decodeStream(ims);
				Image image = new Image();
				image.setBitmap(bitmap);
				getModel().setImage(_ident, image);
				// This callback runs on the worker thread, not on the thread that called
				// loadInstance.
				_receiver.resourceLoaded(_resourceId, _ident, image, false, _finalReceiver);
			} catch (IOException e) {
				Log.e("IFXShop", e.getMessage(), e);
			}
		}
	}





	@Override
	public void loadInstance(int paraClassOid, Ident paraInstanceKey,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo) {
		Object result = null;
		MockModel model = getModel();
		// Images and icons use the model's cache, falling back to a background download. Every
		// other class is served synchronously from the model.
		if(paraClassOid == ResourceId.IMAGE || paraClassOid == ResourceId.ICON) {
			Log.i("IFXShop", "loadInstance(): loading image, key=" + paraInstanceKey);
			result = model.getImage(paraInstanceKey);
			if (result == null) {
				// image not cached yet: download it in the background
				LoadImageThread loadImageThread = new LoadImageThread(paraInstanceKey, paraReceiver, paraReceiverUserInfo, paraClassOid);
				loadImageThread.start();
				// The early return stops a "not found" failure from being reported. The thread
				// delivers the image later.
				return;
			}

        } else {
            try {
                // Any exception is printed and leaves result null, so the receiver then gets the
                // failure callback.
                result = loadInstanceSynchronously(paraClassOid, paraInstanceKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		if (result != null) {
			paraReceiver.resourceLoaded(paraClassOid, paraInstanceKey, result, false, paraReceiverUserInfo);
		} else {
			// Covers both an unknown key and a swallowed exception. The receiver always gets the
			// same fixed storage error.
			paraReceiver.resourceLoadFailed(paraClassOid, paraInstanceKey, new CoreError("IFXStorageError", 100000, "not found", null), paraReceiverUserInfo);
		}
	}


	@Override
	public void loadInstance(int paraClassOid, Ident paraInstanceKey,
			String paraStorageID, int paraLoadMode,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo) {
		// The storage id and load mode are ignored.
		loadInstance(paraClassOid, paraInstanceKey, paraReceiver, paraReceiverUserInfo);
	}

	@Override
	public void loadInstanceCancel(int paraClassOid, Ident paraInstanceKey,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo) {
	}

	@Override
	public void loadInstanceState(int classId, Ident paraInstanceKey, ResourcesListener paraReceiver, Object paraReceiverUserInfo) {
		// A state request is answered with a full instance load, so the receiver gets the instance
		// itself through resourceLoaded.
		loadInstance(classId, paraInstanceKey, paraReceiver, paraReceiverUserInfo);
	}

	@Override
	public ResourceState loadInstanceStateSynchronously(int paraClassOid,
			Ident paraInstanceKey) throws CoreException {
		// Availability depends only on whether the model returns an instance. The ordinal is what
		// the ResourceState constructor takes, with 0 as its second argument.
		ResourceAvailability resourceAvailability = getModel().getResourceInstance(paraClassOid, paraInstanceKey) != null ? ResourceAvailability.AVAILABLE : ResourceAvailability.NOT_AVAILABLE;
		ResourceState resourceState = new ResourceState(resourceAvailability.ordinal(), 0);
		return resourceState;
	}
	


	@Override
	public Object loadInstanceSynchronously(int paraClassOid, Ident paraInstanceKey) throws CoreException {
		Object result = null;
		MockModel model = getModel();
		if(paraInstanceKey instanceof Ident32) {
			Ident32 ident32 = (Ident32) paraInstanceKey;
			int id32 = ident32.getId32();
		}
		// IMAGE and ICON always give null here. Images can only be obtained through the
		// asynchronous loadInstance.
		switch ( paraClassOid ) {
		// images are only available through the asynchronous loadInstance
		case ResourceId.IMAGE:
		case ResourceId.ICON:
			break;
		default:
			result = model.getResourceInstance(paraClassOid, paraInstanceKey);
		}
		return result;
	}

	@Override
	public Object loadInstanceSynchronously(int paraClassOid,
			Ident paraInstanceKey, String paraStorageID) throws CoreException {
		// The storage id is ignored.
		return loadInstanceSynchronously(paraClassOid, paraInstanceKey);
	}

	@Override
	public Object loadSerializable(String paraSerializableKey,
			Class<? extends SerializableResource> paraSerializableTyp)
			throws CoreException {
		return null;
	}

	@Override
	public Object loadSerializable(String paraSerializableKey,
			Class<? extends SerializableResource> paraSerializableTyp,
			String paraStorageID) throws CoreException {
		return null;
	}

	@Override
	public void onApplicationEnteredBackground() {
	}

	@Override
	public void onApplicationEnteredForeground() {
	}

	@Override
	public void registerDomain(Domain domain) throws ConfigurationException {
	}
	
	@Override
	public void registerResource(Resource paraResources) throws ConfigurationException {
		// Resources registered without a sync domain are grouped under this fixed name.
		registerResource(paraResources, "NO_SYNC_DOMAIN");
	}

	public void registerResource(Resource paraResources, String paraSyncDomain) {
		// Re-registering the same resource replaces its map entry. However, it is appended to its
		// sync-domain list again, so that list can hold duplicates.
		_resources.put(paraResources.getResourceId(), paraResources);
		ArrayList<Resource> syncDomainResources = _syncDomains.get(paraSyncDomain);
		// The list for a domain name is created the first time that name is used.
		if(syncDomainResources == null) {
			syncDomainResources = new ArrayList<Resource>();
			_syncDomains.put(paraSyncDomain, syncDomainResources);
		}
		syncDomainResources.add(paraResources);
	}

	@Override
	public void removeSyncListener(SyncListener paraListener) {
		_syncListeners.remove(paraListener);
	}

	/**
	 * Each call creates a new handle and a new thread and overwrites _syncThread. A sync that is
	 * still running keeps going, but it can no longer be cancelled.
	 */
	@Override
	public SyncHandle syncDomains(int[] paraClassOid) {
		MockSyncHandle syncHandle = new MockSyncHandle(paraClassOid);
		DummySyncThread syncThread = new DummySyncThread(MockDomainKey.idsToKeys(paraClassOid), syncHandle);
		_syncThread = syncThread;
		syncThread.start();
		return syncHandle;
	}

	@Override
	public SyncHandle syncDomainsSimulation(int[] paraClassOid) {
		return null;
	}

	/**
	 * Simulates a sync across the given domains. The listener order is syncStarted, then for each
	 * domain syncDomainStarted, 30 progress steps and syncDomainFinished, and finally
	 * syncFinished.
	 */
	private class DummySyncThread extends Thread {
		private MockSyncHandle _syncHandle;
		private DomainKey[] _domainKeys;
		/**
		 * Set by cancel() and checked only by the step loop. After cancelling, the remaining steps
		 * are skipped, but domain start and finish callbacks still fire for the domains left,
		 * followed by syncFinished.
		 */
		private boolean _cancelled;
		
		public DummySyncThread(DomainKey[] paraDomainKeys, MockSyncHandle paraSyncHandle) {
			super();
			_syncHandle = paraSyncHandle;
			_domainKeys = paraDomainKeys;
		}
		
		@Override
		public void run() {
			Log.i("IFXShop", "DummySyncThread.run()");
			for (Iterator iterator = _syncListeners .iterator(); iterator.hasNext();) {
				SyncListener syncListener = (SyncListener) iterator .next();
				syncListener.syncStarted(_syncHandle);
			}
			
			// Progress accumulates across all domains, so it goes from 0 toward 1 over the whole
			// sync.
			float progress = 0f;

			int domainCount = _domainKeys.length;
			for (DomainKey domainKey : _domainKeys) {
				for (Iterator iterator = _syncListeners .iterator(); iterator.hasNext();) {
					SyncListener syncListener = (SyncListener) iterator .next();
					syncListener.syncDomainStarted(_syncHandle, domainKey);
				}
				
				// 30 simulated steps per domain, about one second in total
				int max = 30 * domainCount;
				// Example: with 2 domains, max = 60 and delayTime = 1000 / 60 = 16 ms by integer
				// division, and each step adds 1/60. With more than 1000 domains the delay becomes
				// 0. With no domains this loop never runs, so max is never 0 here.
				long delayTime = 1000 / max;


				for (int i = 0; i < 30 && !_cancelled; i++) {
					// Progress is set before it is incremented. The first report is 0, and the
					// last step of the final domain reports (max - 1) / max, not 1.
					_syncHandle.setProgress(progress);
					for (Iterator iterator = _syncListeners .iterator(); iterator.hasNext();) {
						SyncListener syncListener = (SyncListener) iterator .next();
						syncListener.syncDownProgressed(_syncHandle);
					}
					progress = progress + (1f / max);
					try {
						// An interrupt is swallowed, and the loop goes on with the next step.
						Thread.sleep(delayTime);
					} catch (InterruptedException e) {
					}
					
					
				} 
				
				for (Iterator iterator = _syncListeners .iterator(); iterator.hasNext();) {
					SyncListener syncListener = (SyncListener) iterator .next();
					syncListener.syncDomainFinished(_syncHandle, domainKey);
				}
			}
			// Forces the final progress to 1 even after a cancel, so syncFinished always sees a
			// complete handle.
			_syncHandle.setProgress(1f);
			for (Iterator iterator = _syncListeners .iterator(); iterator.hasNext();) {
				SyncListener syncListener = (SyncListener) iterator .next();
				syncListener.syncFinished(_syncHandle);
			}
		}

		/**
		 * Only raises the flag. The thread stops stepping at its next loop check, which can be up
		 * to one delay later.
		 */
		public void cancel() {
			_cancelled = true;
		}
	}

	@Override
	public void setSessionId(String sessionId) {
	}

	@Override
	public void shutdown() {
	}

	@Override
	public void storeBulkInstances(int paraClassOid,
			HashMap<Ident, Object> paraInstances, ResourcesListener paraReceiver,
			Object paraReceiverUserInfo) throws CoreException {
	}

	@Override
	public void storeBulkInstances(int paraClassOid,
			HashMap<Ident, Object> paraInstances, String paraStorageID,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo)
			throws CoreException {
	}

	@Override
	public void storeBulkInstancesSynchronously(int paraClassOid,
			HashMap<Ident, Object> paraInstances) throws CoreException {
	}

	@Override
	public void storeBulkInstancesSynchronously(int paraClassOid,
			HashMap<Ident, Object> paraInstances, String paraStorageID)
			throws CoreException {
	}

	@Override
	public void storeInstance(int paraClassOid, Ident paraInstanceKey,
			Object paraInstance, ResourcesListener paraReceiver,
			Object paraReceiverUserInfo) throws CoreException {
	}

	@Override
	public void storeInstance(int paraClassOid, Ident paraInstanceKey,
			Object paraInstance, String paraStorageID,
			ResourcesListener paraReceiver, Object paraReceiverUserInfo)
			throws CoreException {
	}


	@Override
	public void storeInstanceSynchronously(int paraClassOid,
			Ident paraInstanceKey, Object paraInstance) throws CoreException {
	}

	@Override
	public void storeInstanceSynchronously(int paraClassOid,
			Ident paraInstanceKey, Object paraInstance, String paraStorageID)
			throws CoreException {
	}

	@Override
	public void storeSerializable(String paraSerializableKey,
			SerializableResource paraInstance) throws CoreException {
	}

	@Override
	public void storeSerializable(String paraSerializableKey,
			SerializableResource paraInstance, String paraStorageID)
			throws CoreException {
	}

	@Override
	public void unloadDomainIndexes(int paraClassOid) {
	}


	@Override
	public void unregisterDomain(int classOid) {
	}

	@Override
	public void unregisterDomains() {
	}

	@Override
	public void loadDomainIndexes(int paraClassOid) {
	}

	private MockModel getModel() {
		// The model is built once, on first need, from the _resources map. Every later call
		// returns that same model.
		if(_model == null) {
			_model = new MockModel(_resources);
		}
		return _model;
	}

}
