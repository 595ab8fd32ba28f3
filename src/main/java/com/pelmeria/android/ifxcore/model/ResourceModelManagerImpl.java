/*
 * Keeps one cached model object per resource id and instance Ident, and drives its loading through
 * the resource manager. getModel, getModels and getAllModels hand back a cached or newly created
 * model at once and start an asynchronous load when one is needed. The resource manager then calls
 * the ResourcesListener methods, which fill the cached models with the loaded instance, an error
 * code, progress or cancellation. Store and delete calls go synchronously to the resource manager
 * and then adjust the cached all-models list and the model states. After a sync, syncFinished
 * reloads the cached models of changed resources or marks them deleted. The cache, the map of
 * registered Resources and the optional reloader are state shared by all these paths.
 */
package com.pelmeria.android.ifxcore.model;

import android.app.Application;
import android.util.Log;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Provides model objects for all configured resources
 * 
 *  _rm ... ResourceManager
 * 
 *
 */
public class ResourceModelManagerImpl implements ResourceModelManager, ResourcesListener, SyncListener {

	/**
	 * Read once per instance; it guards most of the debug logging below, so those strings are only
	 * built when it is true.
	 */
	private final boolean LOG_DEBUG = IfxAssert.isDebug();
	
	/**
	 * Every load, store, delete and sync registration goes through this object; it is set only in
	 * the constructor.
	 */
	private ResourceManager _rm;
	/**
	 * Holds models by resource id and Ident, plus the all-models lists that getAllModels returns;
	 * clearCache and stop empty it.
	 */
	private ResourceModelCache _cache = new ResourceModelCache();
	/**
	 * Resource configurations by resource id, filled by registerResource; instantiateModel throws
	 * a RuntimeException for an id absent here.
	 */
	private HashMap<Integer, Resource> _resources;
	/**
	 * Non-null only while a reloader runs; the start and stop methods use null as the not-running
	 * marker, so repeated starts create only one reloader.
	 */
	private ResourceModelsReloader _modelsReloader;
	
	public ResourceModelManagerImpl(ResourceManager resourceManager) {
		_rm = resourceManager;
		_resources = new HashMap<Integer, Resource>();
	}
	
	
	/**
	 * Registers for sync notifications whether or not refresh is set, so syncFinished can refresh
	 * cached models even without a reloader.
	 */
	public void start(Application application, boolean refresh) {
		if (refresh) {
			startModelsReloader(application);
		}
		_rm.addSyncListener(this);
	}
	
	/**
	 * Reverses start: unregisters from sync, stops any reloader and drops every cached model and
	 * list.
	 */
	public void stop(Application application) {
		_rm.removeSyncListener(this);
		stopModelsReloader(application);
		clearCache();
	}
	
	/**
	 * Repeated foreground events do not create a second reloader, because startModelsReloader does
	 * nothing while one exists.
	 */
	public void onApplicationEnteredForeground(Application application) {
		startModelsReloader(application);
	}

	public void onApplicationEnteredBackground(Application application) {
		stopModelsReloader(application);
	}

	public void startModelsReloader(Application application) {
		if (_modelsReloader == null) {
			_modelsReloader = new ResourceModelsReloader(this);
			_modelsReloader.start(application);
		}
	}

	public void stopModelsReloader(Application application) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "Stopping refresh timer");
		if (_modelsReloader != null) {
			_modelsReloader.stop(application);
			// Cleared so that a later start builds a fresh reloader.
			_modelsReloader = null;
		}
	}
	
	@Override
	public <T extends ResourceModel<?>> T getModel(int resourceId, Ident id) {
		// A maxAge of -1 means a cached model that needs no loading is returned without calling
		// the resource manager.
		return getModel(resourceId, id, -1);
	}
	
	@Override
	public <T extends ResourceModel<?>> T getModel(int resourceId, Ident id, int maxAge) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "getModel(): resourceId=" + resourceId +
					", id=" + id+ ", maxAge=" + maxAge);

		ModelResult<T> result = getModelInternal(resourceId, id);
		T model = result.model;
		
		// A load is requested when the model is new or reports that it needs loading, and always
		// when maxAge is 0 or more; results arrive later through the ResourcesListener callbacks,
		// with the model as context. Example: maxAge 60 on a loaded cached model still calls
		// loadInstance, while maxAge -1 on it does not.
		if (result.loadRequired || maxAge >= 0) {
			_rm.loadInstance(resourceId, id, null, maxAge, this, model);
		} else {
			if (LOG_DEBUG)
				Log.d("IFXCore", "getModel(): returning model from cache: " + model);
		}
		
		// Returned at once, possibly still loading.
		return model;
	}

	@Override
	public void cancelLoadModel(int resourceId, Ident id) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "cancelLoadModel(): resourceId=" + resourceId +
					", id=" + id);
		// Uses the same listener, this, that getModel passes to loadInstance.
		_rm.loadInstanceCancel(resourceId, id, this, null);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ResourceModel<?>> T getModelSynchronously(int resourceId, Ident id) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "getModelSynchronously(): resourceId=" + resourceId + ", id=" + id);
		// Integer.MAX_VALUE makes getModel call loadInstance even for a cached model;
		// waitUntilLoaded is then called on the result, and a model that ends up unavailable
		// yields null.
		ResourceModel<?> model = getModel(resourceId, id, Integer.MAX_VALUE).waitUntilLoaded();
		return (model.isAvailable()) ? (T) model : null;
	}
	
	
	@Override
	public <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(int resourceId, List<Ident> ids) {
		return getModels(resourceId, ids, -1);
	}
	
	@Override
	public <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(int resourceId, List<Ident> ids, int maxAge) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "getModels(): resourceId=" + resourceId + 
					", id=" + Arrays.toString(ids.toArray()));
		
		int size = ids.size();
		ArrayList<T> models = new ArrayList<T>(size);
		ArrayList<Ident> bulkLoadIds = new ArrayList<Ident>();
		
		// Each id gets a cached or new model in input order, so models lines up with ids; only ids
		// that need a load, or every id when maxAge is 0 or more, go into the bulk request.
		for (Ident id : ids) {
			ModelResult<T> result = getModelInternal(resourceId, id);
			T model = result.model;
			if (result.loadRequired || maxAge >= 0) {
				bulkLoadIds.add(id);
			}
			models.add(model);
		}
		
		// The load result is the context of the bulk load, so resourceLoadedBulk and
		// resourceLoaded can update it as instances arrive.
		ResourceModelsLoadImpl<T> loadResult = new ResourceModelsLoadImpl<T>(models);
		// With no id to load, the result holds only the models already cached.
		if (!bulkLoadIds.isEmpty()) {
			Ident[] bulkLoadIdsArray = bulkLoadIds.toArray(new Ident[bulkLoadIds.size()]);
			_rm.loadBulkInstances(resourceId, bulkLoadIdsArray, null, -1, this, loadResult);
		}
		
		return loadResult;
	}
	
	@Override
	public <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId) {
		return getAllModels(resourceId, -1);
	}
	
	@Override
	public <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId, int maxAge) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "getModels(): resourceId=" + resourceId);
		boolean loadRequired = false;
		// The list is created once per resource and cached, so later calls return the same list; a
		// new list always loads, and a cached one reloads only when maxAge is 0 or more.
		ResourceModelListImpl<T> list = _cache.getAllModels(resourceId);
		if (list == null) {
            // An unregistered resource falls back to InsertionOrder.NONE instead of failing.
            InsertionOrder maintainInsertionOrder = getInsertionOrder(resourceId);
            list = new ResourceModelListImpl<T>(resourceId, this, maintainInsertionOrder);
			_cache.setAllModels(list);
			loadRequired = true;
		} else if (maxAge >= 0){
			loadRequired = true;
		}
		if (loadRequired) {
            list.setLoading();
			// The answer comes back through resourceLoadedAll or resourceLoadAllFailed, which fill
			// the cached list or set its error.
			_rm.loadAllInstances(resourceId, null, maxAge, this, null);
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ResourceModel<?>> T createModel(int resourceId, Ident id, Object object) { 
		// Returns a model for the object only when no live instance exists: an uncached id
		// qualifies only if the resource manager reports NOT_AVAILABLE, and a cached model only if
		// setLoadingIfNeeded returns true. In every other case the result is null.
		T model = (T) _cache.getModel(resourceId, id);
		if (model == null) {
			ResourceAvailability availability = null; 
			try {
				// A CoreException from the state lookup is rethrown unchecked, so callers see a
				// RuntimeException.
				ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, id);
				availability = state.getAvailability();
			} catch (CoreException e) {
				throw new RuntimeException("Could not load state: resourceId=" + resourceId + ", id=" + id, e);
			}
			if (availability == ResourceAvailability.NOT_AVAILABLE) {
				T newModel = instantiateModel(resourceId, id, object);
				// setModelIfAbsent returns whichever model ends up cached; if one was cached
				// meanwhile it differs from newModel, and this call yields null rather than
				// overwriting it.
				model = (T) _cache.setModelIfAbsent(resourceId, id, newModel);
				if (model == newModel) {
					// Looks the model up in the cache again and gives it the object, which may
					// switch it to another model class.
					model = updateResourceModel(resourceId, id, object, false);
				} else {
					model = null;
				}
			} else {
				model = null;
			}
		} else if (model.setLoadingIfNeeded()) {
			model = updateResourceModel(resourceId, id, object, false);
		} else {
			model = null;
		}
		if (LOG_DEBUG) {
			if (model == null) {
				Log.w("IFXCore", "Cannot create model with id " + id +
						" because a model with the same id already exists");
			}
		}
		return model;
	}
	
	@Override
	public <T extends ResourceModel<?>> T createTempModel(int resourceId, Object object) {
		// The model gets a fresh IdentTemp and is not put into the cache by this method.
		T model = instantiateModel(resourceId, new IdentTemp(), object);
		model.setResourceInstance(object, false);
		return model;
	}
	
	@Override
	public <T extends ResourceModel<?>> T updateTempModel(T model, Object object) {
		// replace false keeps any class switch out of the cache, matching temp models not being
		// cached.
		return updateResourceModel(model, object, false, false);
	}

	@Override
	public boolean existsModel(int resourceId, Ident id) {
		ResourceAvailability availability = null;
		try {
			// A null state leaves availability null, which counts as absent; only AVAILABLE
			// returns true.
			ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, id);
			if (state != null) {
				availability = state.getAvailability();
			}
		} catch (CoreException e) {
			throw new RuntimeException("Could not load state: resourceId=" + resourceId + ", id=" + id, e);
		}
		boolean exists = availability == ResourceAvailability.AVAILABLE;
		if (LOG_DEBUG)
			Log.d("IFXCore", 
					"existsModel(): resourceId=" + resourceId + ", id=" + id + " exists: " + exists);
		return exists;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void storeModel(ResourceModel<?> model) {
		int resourceId = model.getResourceId();
		Ident id = model.getId();
    	Object object = model.getInstance();
    	// Checked before any call to the resource manager, so nothing is stored for a model
    	// without an instance.
    	if (object == null) {
    		throw new RuntimeException("instance of model " + model.getCombinedId() + " is null");
    	}
		if (LOG_DEBUG)
			Log.d("IFXCore", "storeModel(): " + model.getCombinedId() + ": " + object);
		try {
			// The list, the updateOriginal call and the dependent reload run only after this store
			// succeeds; a CoreException skips them all.
			_rm.storeInstanceSynchronously(resourceId, id, object);
			// The model is added only when an all-models list for its resource is cached.
			ResourceModelListImpl allModels = _cache.getAllModels(resourceId);
			if (allModels != null) {
				allModels.addModel(model);
			}
			model.updateOriginal();
			onResourceInstanceUpdated(resourceId, id);
		} catch (CoreException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
    }

	@SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
	public void storeModels(List<ResourceModel<?>> models) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "storeModels():");
		if (models.isEmpty()) {
			return;
		}
		
		// Every model must share the first model's resource id; a mismatch throws
		// IllegalArgumentException during the loop, before the bulk store.
		int resourceId = models.get(0).getResourceId();
		// Keeps the list's order for the bulk store; a repeated id keeps its first position but
		// takes the last model's instance.
		LinkedHashMap<Ident, Object> instances = new LinkedHashMap<Ident, Object>();
		
		ResourceModelList allModels = _cache.getAllModels(resourceId);
		
		ArrayList<ResourceModel<?>> newModels = new ArrayList<ResourceModel<?>>();
		ArrayList<ResourceModel<?>> existingModels = new ArrayList<ResourceModel<?>>();
		
		for (ResourceModel<?> model : models) {
			if (model.getResourceId() != resourceId) {
				throw new IllegalArgumentException("Cannot store models which belong to different resources");
			}
			Ident id = model.getId();
			instances.put(id, model.getInstance());
			if (LOG_DEBUG)
				Log.d("IFXCore", "  store " + model.getCombinedId() + ": " + model.getInstance());
			// A model counts as new when no all-models list is cached or the list lacks its id;
			// after the store only the others get updateOriginal.
			if (allModels == null || !allModels.contains(id)) {
				newModels.add(model);
			} else {
				existingModels.add(model);
			}
			onResourceInstanceUpdated(resourceId, id);
		}
		
		try {
			_rm.storeBulkInstancesSynchronously(resourceId, instances); 
			if (allModels != null) {
	    		((ResourceModelListImpl) allModels).addModels(models);
			}
			for (ResourceModel<?> model : existingModels) {
				model.updateOriginal();
			}
		} catch (CoreException e) {
			throw new RuntimeException("Could not store models: " + e.getMessage(), e);
		}
    }

	@SuppressWarnings("rawtypes")
	@Override
	public void deleteModel(ResourceModel<?> model) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "deleteModel(): " + model.getCombinedId());
		int resourceId = model.getResourceId();
		Ident id = model.getId();
		// The delete runs first; a CoreException is swallowed only when its error has the code
		// noted below, and one without an error object or with any other code is rethrown
		// unchecked, leaving the cache and model untouched.
		try {
			_rm.deleteInstanceSynchronously(resourceId, id);
		} catch (CoreException e) {
			CoreError error = e.getError();
			// 100000: key not found
			if (error == null || error.getCode() != 100000) {
				throw new RuntimeException(e.getMessage(), e);
			} 
		}
		ResourceModelList allModels = _cache.getAllModels(resourceId);
		if (allModels != null && allModels.contains(id)) {
			((ResourceModelListImpl) allModels).removeModel(id);
		}
		// This single delete leaves the model in the per-id cache and only drops it from the
		// all-models list.
		model.setDeleted();
	}
	
    
    @Override
	public void deleteModels(List<ResourceModel<?>> models) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "deleteModels(): ");
		if (models.isEmpty()) {
			return;
		}
		
		int resourceId = models.get(0).getResourceId();
		ResourceModelListImpl<ResourceModel<?>> allModels = _cache.getAllModels(resourceId);

		// The set collapses models sharing an id into one delete key, so the key order follows the
		// HashSet, not the input list.
		HashSet<Ident> ids = new HashSet<Ident>();
		for (ResourceModel<?> model : models) {
			if (model.getResourceId() != resourceId) {
				throw new IllegalArgumentException("Cannot delete models which belong to different resources");
			}
			if (LOG_DEBUG)
				Log.d("IFXCore", "  delete " + model.getCombinedId());
			Ident id = model.getId();
			ids.add(id);
		}
		
		try {
			Ident[] bulkLoadIdsArray = ids.toArray(new Ident[ids.size()]);
			// If this fails nothing in the cache changes; on success the list, each model and the
			// per-id cache are updated.
			_rm.deleteBulkInstancesSynchronously(resourceId, bulkLoadIdsArray);  
			if (allModels != null) {
				allModels.removeModels(ids);
			}
			for (ResourceModel<?> model : models) {
				model.setDeleted();
				_cache.removeModel(resourceId, model.getId());
			}
		} catch (CoreException e) {
			throw new RuntimeException("Could not delete models: " + e.getMessage(), e);
		}
    }
    
	@SuppressWarnings("rawtypes")
    @Override
    public void deleteAllModels(int resourceId) {
		_rm.deleteResourceSynchronously(resourceId);
		ResourceModelList<?> allModels = _cache.getAllModels(resourceId);
		// With a cached all-models list, its models are marked deleted and the list is emptied via
		// removeAll; otherwise the individually cached models of the resource are marked and
		// removed from the cache.
		if (allModels != null) {
			for (ResourceModel<?> model : allModels.getModels()) {
				model.setDeleted();
			}
			((ResourceModelListImpl) allModels).removeAll();
		} else {
			for (ResourceModel<?> model : _cache.getModels(resourceId)) {
				model.setDeleted();
			}
			_cache.removeModels(resourceId);
		}
    }
    
	/**
	 * Registering again under the same resource id replaces the earlier Resource; it must happen
	 * before models of that resource are requested, since instantiateModel needs it.
	 */
	public void registerResource(Resource resource) {
		_resources.put(resource.getResourceId(), resource);
	}

	public Resource getResource(int resourceId) {
		return _resources.get(resourceId);
	}

	
	@SuppressWarnings("unchecked")
	protected <T extends ResourceModel<?>> T instantiateModel(int resourceId, Ident id, Object instance) {
		Resource resource = _resources.get(resourceId);
		if (resource != null) {
			T model = (T) resource.instantiateModel(instance);
			model.setId(id);
			model.setResourceModelManager(this);
			return model;
		} else {
			throw new RuntimeException("Resource " + resourceId + " not configured");
		}
	}

	
	@Override
	public void clearCache() {
		_cache.clear();
	}

	
	/*
	 * ResourcesListener implementation
	 */
	
	/*
	 * Called when a resource instance was loaded successfully.
	 * 'followUp' is true if a follow up is expected.
	 */
	@Override
	public void resourceLoaded(int resourceId, Ident id, Object object, boolean followUp, Object context) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "resourceLoaded(): resourceId=" + resourceId + 
					", id=" + id + ", hasFollowUp=" + followUp + ", object=" + object);
		// The cache lookup and the dependent reload use getOriginalIdent() instead of the Ident as
		// delivered.
		id = id.getOriginalIdent();
		ResourceModel<?> model = updateResourceModel(resourceId, id, object, followUp);
		// Contexts of other types, such as the model from getModel or this from a dependent
		// reload, are ignored here.
		if (context != null && context instanceof ResourceModelsLoadImpl<?>) {
			((ResourceModelsLoadImpl) context).update(model);
		}
		// Dependent resources are reloaded only when an instance arrives without a follow-up, so a
		// load with a follow-up triggers them once, at its end.
		if (!followUp) {
			onResourceInstanceUpdated(resourceId, id);
		}
	}
	
	/*
	 * Called in case of errors while loading a resource instance.
	 */
	@Override
	public void resourceLoadFailed(int resourceId, Ident id, CoreError error, Object context) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "resourceLoadFailed(): resourceId=" + resourceId + ", id=" + id + ", error=" + error);
		ResourceModel<?> model = _cache.getModel(resourceId, id);
		if (model != null) {
			// The storage error becomes the int code kept on the model; see the three-argument
			// getLoadError.
			int loadError = getLoadError(resourceId, id, error);
			model.setResourceInstanceError(loadError);
		}
		if (context != null && context instanceof ResourceModelsLoadImpl<?>) {
			((ResourceModelsLoadImpl) context).update(model);
		}
	}


	/*
	 * Called when loading a resource instance was cancelled.
	 */
	@Override
	public void resourceLoadCancelled(int resourceId, Ident id, Object context) {
		// Only cached models are affected; a cancellation for an uncached id is ignored.
		ResourceModel<?> model = _cache.getModel(resourceId, id);
		if (model != null) {
			model.setCancelled();
		}
	}


	/*
	 * Called while the download progresses.
	 */
	@Override
	public void resourceLoadProgress(int resourceId, Ident id, float progress, int done, int todo, Object context) {
		ResourceModel<?> model = _cache.getModel(resourceId, id);
		if (model != null) {
			model.setResourceInstanceProgress(progress, done, todo);
		}
	}
	
	
	/*
	 * Called when all instances of a resource were loaded successfully.
	 * Cached models which are no longer contained are marked as deleted.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void resourceLoadedAll(int resourceId, HashMap<Ident, Object> objects, Object context) {
		if (LOG_DEBUG) {
			Log.d("IFXCore", "resourceLoadedAll(): resourceId=" + resourceId + ", count=" + objects.size());
			for (Map.Entry<Ident, Object> entry : objects.entrySet()) {
	            Ident id = entry.getKey();
	            Object object = entry.getValue();
	            Log.d("IFXCore", "id=" + id + ", object=" + object);
			}
		}
		
		List<ResourceModel<?>> models = new ArrayList<ResourceModel<?>>();
		for (Map.Entry<Ident, Object> entry : objects.entrySet()) {
            Ident id = entry.getKey();
            Object object = entry.getValue();
            ResourceModel<?> model;
			// Instances not yet cached get a model built from the loaded object and cached first,
			// since updateResourceModel only updates models already in the cache.
			if (_cache.getModel(resourceId, id) == null) {
				model = instantiateModel(resourceId, id, object);
				_cache.setModel(resourceId, id, model);
	        }
			model = updateResourceModel(resourceId, id, object, false);
			models.add(model);
        }
		
		// The list is replaced and vanished models are marked deleted only when a list was cached;
		// the per-id models are updated either way. Example: old list [a, b] and loaded {a, c}
		// give a list of a and c in map iteration order, and b is marked deleted.
		ResourceModelList<ResourceModel<?>> allModels = (ResourceModelList<ResourceModel<?>>)_cache.getAllModels(resourceId);
		if (allModels != null) {
			List<ResourceModel<?>> oldModels = allModels.getModels();
			((ResourceModelListImpl) allModels).setModels(models);
			for (ResourceModel<?> oldModel : oldModels) {
				if (!objects.containsKey(oldModel.getId())) {
					oldModel.setDeleted();
				}
			}
		}
	}

	
	/*
	 * Called when loading all instances of a resource failed.
	 */
	@Override
	public void resourceLoadAllFailed(int resourceId, CoreError error, Object context) {
		Log.d("IFXCore", "Load ALL failed for resource " + resourceId + ", error " + error);
		ResourceModelListImpl<?> allModels = _cache.getAllModels(resourceId);
		if (allModels != null) {
			// The error is set on the list, not on the individual models.
			int loadError = getLoadError(resourceId, error);
			allModels.setLoadError(loadError);
		}
	}

	
	@Override
	public void resourceLoadCancelFailed(int resourceId, Ident id, CoreError error, Object context) {/* unused */}

	@Override
	public void resourceLoadedAllKeys(int resourceId, List<Ident> keys, Object context) {/* unused */}
	
	@Override
	public void resourceLoadAllKeysFailed(int resourceId, CoreError error, Object context) {/* unused */}
	
	@Override
	public void resourceLoadedState(int resourceId, Ident id, ResourceState state, Object context) {/* unused */}

	@Override
	public void resourceLoadStateFailed(int resourceId, Ident id, CoreError error, Object context) {/* unused */}

	@Override
	public void resourceStored(int resourceId, Ident id, Object context) {/* unused */}

	@Override
	public void resourceStoreFailed(int resourceId, Ident id, CoreError error, Object context) {/* unused */}

	@Override
	public void resourceDeleted(int resourceId, Ident id, Object context) {/* unused */}

	@Override
	public void resourceDeleteFailed(int resourceId, Ident id, CoreError error, Object context) {/* unused */}

	@Override
	public void resourceStoredBulk(int resourceId, List<Ident> keys, Object context) {/* unused */}

	@Override
	public void resourceStoreBulkFailed(int resourceId, List<Ident> keys, CoreError error, Object context) {/* unused */}

	@Override
	public void resourceDeletedAll(int resourceId, List<Ident> keys, Object context) {/* unused */}

	@Override
	public void resourceDeleteAllFailed(int resourceId, CoreError error, Object context) {/* unused */}

	@Override
	public void resourceDeletedBulk(int resourceId, List<Ident> accessedKeys, Object context) {/* unused */}

	@Override
	public void resourceDeleteBulkFailed(int resourceId, List<Ident> keys, CoreError error, Object context) {/* unused */}
	
	
	/*
	 * Called when resource instances were loaded in bulk.
	 * 'withFollowUp' contains the keys with a follow up.
	 */
	@Override
	public void resourceLoadedBulk(int resourceId, HashMap<Ident, Object> objects,
			List<Ident> withFollowUp, HashMap<Ident, CoreError> errors, Object context) {
		if (LOG_DEBUG) {
			Log.d("IFXCore", "resourceLoadedBulk(): resourceId=" + resourceId);
			Log.d("IFXCore", "  loaded instances: " + objects.size());
			for (Map.Entry<Ident, Object> entry : objects.entrySet()) {
				Ident id = entry.getKey();
				Object object = entry.getValue();
				Log.d("IFXCore", "    id=" + id + ", object=" + object);
			}
			Log.d("IFXCore", "  keys with follow up: " + withFollowUp.size());
			for (Ident id : withFollowUp) {
				Log.d("IFXCore","    id=" + id);
			}
			Log.d("IFXCore", "  bulk load errors: " + errors.size());
			for (Map.Entry<Ident, CoreError> entry : errors.entrySet()) {
				Log.d("IFXCore","    id=" + entry.getKey() + ", error=" + entry.getValue());
			}
		}
		
		List<ResourceModel<?>> models = new ArrayList<ResourceModel<?>>();
		for (Map.Entry<Ident, Object> entry : objects.entrySet()) {
			Ident id = entry.getKey();
            Object object = entry.getValue();
			// An id with a follow-up gets its instance with followUp true and skips the dependent
			// reload until its final instance arrives.
			boolean followUp = withFollowUp.contains(id);
            ResourceModel<?> model = updateResourceModel(resourceId, id, object, followUp);
			models.add(model);
			if (!followUp) {
				onResourceInstanceUpdated(resourceId, id);
			}
		}

		// Errors reach only models that are already cached, and the errored models are not added
		// to the list given to the load result.
		for (Map.Entry<Ident, CoreError> entry : errors.entrySet()) {
			Ident id = entry.getKey();
			int loadError = getLoadError(resourceId, id, entry.getValue());
			ResourceModel<?> model = _cache.getModel(resourceId, id);
			if (model != null) {
				model.setResourceInstanceError(loadError);
			}
		}
		
		if (context != null &&  context instanceof ResourceModelsLoadImpl<?>) {
			((ResourceModelsLoadImpl) context).update(models);
		}
	}

	
	/*
	 * SyncListener implementation
	 */
	
	/*
	 * Called after a synchronization; reloads the cached models of the
	 * resources which were changed by the sync.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void syncFinished(SyncHandle handle) {
		if (LOG_DEBUG)
			Log.d("IFXCore", "ResourceModelManager.syncFinished(), domainKeys: " + 
					Arrays.toString(handle.getDomainKeys()) +
					"  finished: " + Arrays.toString(handle.getDomainsFinished()));
		
		for (DomainKey domainKey : handle.getDomainsFinished()) {
			// Only the down changes are read; for each finished domain, resources with a change
			// count of zero or less are skipped.
			SyncChanges changes = handle.getDownChanges();
			for (int resourceId : handle.getDownChanges().getResourceIds(domainKey)) {
				if (changes.getChangeCount(domainKey, resourceId) <= 0) {
					continue;
				}
				ResourceModelListImpl<ResourceModel<?>> allModels = _cache.getAllModels(resourceId);
				// A cached all-models list is reloaded whole through loadAllInstances, whose
				// callback also marks vanished models deleted.
				if (allModels != null) {
					if (LOG_DEBUG)
						Log.d("IFXCore", "resource " + resourceId + ": all models cached -> reloading all");
     				allModels.setLoading();
					_rm.loadAllInstances(resourceId, null, -1, this, null);
				} else {
					Resource resource = _resources.get(resourceId);
					// Deleted models are queued for reload only when the update sync strategy id
					// is 4 and the resource has no large objects; otherwise they are only marked
					// deleted.
					boolean reloadDeletedModels = 
							(resource.getUpdateSyncStrategy().getId() == 4) && 
							!resource.hasLargeObjects();
					
					ArrayList<Ident> reloadIds = new ArrayList<Ident>();
					// A cleared resource treats every cached id without an update as deleted.
					// Example: cached a and b, a updated, resource cleared: a is reloaded and b is
					// marked deleted.
					boolean isCleared = changes.isCleared(domainKey, resourceId);
					for (Ident id : _cache.getKeys(resourceId)) {
						if (changes.isInstanceUpdated(id, domainKey, resourceId)) {
							if (LOG_DEBUG)
								Log.d("IFXCore", "instance updated: " + resourceId + "|" + id);
							reloadIds.add(id);
						} else if (isCleared || changes.isInstanceDeleted(id, domainKey, resourceId)) {
							if (LOG_DEBUG)
								Log.d("IFXCore", "instance deleted: " + resourceId + "|" + id);
							ResourceModel<?> model = _cache.getModel(resourceId, id);
							if (model != null) {
								model.setDeleted();
								if (reloadDeletedModels) {
									reloadIds.add(id);
								}
							}
						}
					}
					// One bulk load covers every reload id of this resource and domain; its
					// results come back to resourceLoadedBulk without a context.
					if (!reloadIds.isEmpty()) {
       					Ident[] ids = reloadIds.toArray(new Ident[0]);
						if (LOG_DEBUG)
							Log.d("IFXCore", "bulk load resource instances: " + Arrays.toString(ids));
						_rm.loadBulkInstances(resourceId, ids, null, 
								-1, this, null);
					}
				}
			}
		}
	}
	
	@Override
	public void syncStarted(SyncHandle handle) {/* unused */}

	@Override
	public void syncUpProgressed(SyncHandle handle) {/* unused */}

	@Override
	public void syncDownStarted(SyncHandle handle) {/* unused */}

	@Override
	public void syncDownProgressed(SyncHandle handle) {/* unused */}

	@Override
	public void syncFailed(SyncHandle handle) {/* unused */}
	
	@Override
	public void syncDomainStarted(SyncHandle handle, DomainKey domainKey) {/* unused */}

	@Override
	public void syncDomainFinished(SyncHandle handle, DomainKey domainKey) {/* unused */}

	/**
	 * Returns the live cache, so changes made through it affect this manager.
	 */
	ResourceModelCache getCache() {
		return _cache;
	}
	
	HashMap<Integer, Resource> getResources() {
		return _resources;
	}

	@SuppressWarnings({ "unchecked" })
	private <T extends ResourceModel<?>> ModelResult<T> getModelInternal(int resourceId, Ident id) {
		ModelResult<T> result = new ModelResult<T>();
		T model = (T) _cache.getModel(resourceId, id);
		if (model == null) {
			model = instantiateModel(resourceId, id, null);
			ResourceModel<?> currModel = _cache.setModelIfAbsent(resourceId, id, model);
			if (currModel == model) {
				result.loadRequired = true;
                model.setLoading();
			} else {
				model = (T) currModel;
				result.loadRequired = false;
			}
		} else {
			result.loadRequired = model.setLoadingIfNeeded();
		}
		result.model = model;
		return result;
	}
	
	/**
	 * Pairs a model with whether the caller must start a load for it.
	 */
	private static class ModelResult<T extends ResourceModel<?>> {
		boolean loadRequired;
		public T model;
	}
	
	@SuppressWarnings("unchecked")
    private <T extends ResourceModel<?>> T updateResourceModel(int resourceId, Ident id, Object object, boolean followUp) {
		// A null object fails at once; a model missing from the cache is only logged, and null is
		// returned to the caller.
		if (object == null) {
			throw new IllegalArgumentException("object is null for resourceId=" + resourceId + ", id=" + id);
		}
		T model = (T) _cache.getModel(resourceId, id);
		if (model != null) {
			model = updateResourceModel(model, object, followUp, true);
		} else {
			Log.w("IFXCore", "Cannot update resource model " +
					resourceId + "|" + id + ": model not found in the cache");
		}
		return model;
		
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
    private <T extends ResourceModel<?>> T updateResourceModel(T model, Object object, boolean followUp, boolean replace) {
		int resourceId = model.getResourceId();
		Ident id = model.getId();
		Resource resource = _resources.get(resourceId);
		Class<ResourceModel<?>> modelClass = (Class<ResourceModel<?>>) resource.getModelClass(object);
		if (modelClass == null) {
			throw new RuntimeException("Model class not registered for " + 
					object.getClass().getCanonicalName());
		}
		ResourceModel<?> oldModel = null;
		if (!modelClass.equals(model.getClass())) {
			if (LOG_DEBUG)
				Log.d("IFXCore", "Type of model " + model.getCombinedId() +
						" has changed -> switch the model class to " +
						modelClass.getCanonicalName());
			try {
				// Class.newInstance needs an accessible no-argument constructor; any failure is
				// wrapped together with the resource name.
				ResourceModel<?> newModel = modelClass.newInstance();
				newModel.setId(id);
				newModel.setResourceId(resourceId);
				newModel.setResourceModelManager(this);
				newModel.adoptObservers(model);
				if (replace) {
					_cache.setModel(resourceId, id, newModel);
				}
				oldModel = model;
				model = (T) newModel;
			} catch (Exception e) {
				throw new RuntimeException("Could not instantiate model for resource " + 
						resource.getName() + ": " + e.getMessage(), e);
			}
		}
		model.setResourceInstance(object, followUp);
		// substituteBy runs after setResourceInstance, so the old model hands over to a model that
		// already holds the new instance.
		if (oldModel != null) {
			oldModel.substituteBy(model);
		}
		return model;
	}

	/**
	 * A resource may name another resource that depends on it; that dependent instance is reloaded
	 * only if a model for it is cached, with this as context so resourceLoaded does not treat it
	 * as a load result.
	 */
	private void onResourceInstanceUpdated(int resourceId, Ident id) {
		Resource resource = _resources.get(resourceId);
		if  (resource.hasAlsoUpdateResource()) {
			int updateResourceId = resource.getAlsoUpdateResourceId();
			Ident updateId = resource.getAlsoUpdateKey(id);
			if (_cache.getModel(updateResourceId, updateId) != null) {
				_rm.loadInstance(updateResourceId, updateId, null, -1, this, this);
			}
		}
	}


	private int getLoadError(int resourceId, CoreError cause) {
		return getLoadError(resourceId, "models(resource=" + resourceId + ")", cause);
	}
	
	private int getLoadError(int resourceId, Ident id, CoreError cause) {
		return getLoadError(resourceId, "model " + resourceId + "|" + id, cause);
	}
	
	/*
	 * Maps a storage error to a model load error code.
	 */
	private int getLoadError(int resourceId, String context, CoreError cause) {
		// Only errors in the IFXStorageError domain are mapped by code; any other domain yields 8,
		// and a storage code not listed yields 6. Example: codes 100022 and 100025 both yield 5.
		int loadError;
		if ("IFXStorageError".equals(cause.getDomain())) {
			switch (cause.getCode()) {
			case 100000: // key not found
				if (LOG_DEBUG)
					Log.d("IFXCore", "Model " + context + " not found");
				loadError = 1;
				break;
			case 100020: // network error
				if (LOG_DEBUG)
					Log.d("IFXCore", 
							"Unable to load " + context + " due to network error: " + cause);
				loadError = 2;
				break;
			case 100021: // server maintenance
				if (LOG_DEBUG)
					Log.d("IFXCore", 
							"Unable to load " + context + " due to server maintenance");
				loadError = 3;
				break;					
			case 100023: // busy server
				if (LOG_DEBUG)
					Log.d("IFXCore",
							"Unable to load " + context + " due to busy server");
				loadError = 4;
				break;					
			case 100022:
			case 100025: // server errors
				if (LOG_DEBUG)
					Log.d("IFXCore",
							"Unable to load " + context + " due to server error: " + cause);
				loadError = 5;
				break;					
			case 100024: // authentication error
				if (LOG_DEBUG)
					Log.d("IFXCore", 
							"Unable to load " + context + " due to authentication error: " + cause);
				loadError = 7;
				break;					
			default:
				if (LOG_DEBUG)
					Log.d("IFXCore", 
							"Unable to load " + context + " due to storage error: " + cause);
				loadError = 6;
				break;
			}
		} else {
			if (LOG_DEBUG)
				Log.d("IFXCore", 
						"Unable to load " + context + " due to unknown error");
			loadError = 8;
		}
		if (LOG_DEBUG)
			Log.d("IFXCore", "Load error: " + loadError);
		return loadError;
	}


	/**
	 * Picks the broadest load the resource supports: all instances when it has an all URL, then
	 * bulk loads when it has a bulk URL, then one load per id; ids are not used in the first case,
	 * and userInfo is the context throughout.
	 */
	void loadResourceModels(Resource resource, List<Ident> ids, Object userInfo, int maxAge) {
		int resourceId = resource.getResourceId();
		if (resource.getAllUrl() != null) {
			ResourceModelListImpl<?> allModels = _cache.getAllModels(resourceId);
			if (allModels != null) {
				allModels.setLoading();
			}
			_rm.loadAllInstances(resourceId, null, maxAge, this, userInfo);
			
		} else if (resource.getBulkUrl() != null) {
			// Example: 250 ids become three bulk requests of 100, 100 and 50 ids.
			List<Ident[]> bulks = slice(ids, 100);
			for (Ident[] bulk : bulks) {
				_rm.loadBulkInstances(resourceId, bulk, null, maxAge, this, userInfo);
			}
		} else {
			for (Ident id :  ids) {
				_rm.loadInstance(resourceId, id, null, maxAge, this, userInfo);
			}
		}
	}
	
	
	/**
	 * Copies consecutive sublists of up to maxBulkLoadCount ids into arrays; an empty list yields
	 * no blocks.
	 */
	private List<Ident[]> slice(List<Ident> ids, int maxBulkLoadCount) {
		List<Ident[]> blocks = new ArrayList<Ident[]>();     
    	for (int i = 0, remaining = ids.size(); remaining > 0; ) {
    		int count = Math.min(maxBulkLoadCount, remaining);
    		List<Ident> sublist = ids.subList(i, i + count);
    		Ident[] subarray = sublist.toArray(new Ident[sublist.size()]);
    		blocks.add(subarray);
    		i += count;
    		remaining -= count;
    	}
    	return blocks;
	}
	
    /**
     * An unregistered resource id gives NONE rather than failing, unlike instantiateModel.
     */
    private InsertionOrder getInsertionOrder(int resourceId) {
        InsertionOrder maintainInsertionOrder = InsertionOrder.NONE;
        Resource resource = _resources.get(resourceId);
        if (resource != null) {
            maintainInsertionOrder = resource.getMaintainInsertionOrder();
        }
        return maintainInsertionOrder;
    }

}
