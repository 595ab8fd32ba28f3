/*
 * Keeps resource models findable by resource id and model id without holding them strongly. Each
 * resource id maps to its own Cache, whose weak references let a model drop out once nothing else
 * refers to it. A second Cache, keyed by resource id, holds the full model list of each resource
 * in the same weak way. The map of per-resource caches is guarded by this object's monitor, while
 * each per-resource Cache guards its own entries with its own monitor.
 */
package com.pelmeria.android.ifxcore.model;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cache of resource models per resource id, used by the
 * {@link ResourceModelManager} implementations.
 */
public class ResourceModelCache {

    // ----------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------

    private final HashMap<Integer, Cache<Ident, ResourceModel<?>>> _caches =
            new HashMap<>();

    /**
     * Lists are held weakly too, so areAllModelsCached turns false once a list is collected and
     * nothing else holds it.
     */
    private final Cache<Integer, ResourceModelListImpl<?>> _allCaches =
            new Cache<>();

    // ----------------------------------------------------------------------
    // Methods: ResourceModelCache
    // ----------------------------------------------------------------------

    public ResourceModel<?> getModel(int resourceId, Ident id) {
        final Cache<Ident, ResourceModel<?>> resourceCache = getCache(resourceId);
        return (resourceCache != null) ? resourceCache.get(id) : null;
    }

    public Set<ResourceModel<?>> getModels(int resourceId) {
        final Cache<Ident, ResourceModel<?>> resourceCache =
                getCache(resourceId);
        // A resource with no cache yields a fresh empty set; otherwise collected models are left
        // out because Cache.getValues skips cleared references.
        return (resourceCache != null)
                ? resourceCache.getValues()
                : new HashSet<>();
    }

    public void setModel(int resourceId, Ident id, ResourceModel<?> model) {
        if (model == null) {
            throw new IllegalArgumentException("model is null");
        }
        getOrCreateCache(resourceId).put(id, model);
    }

    /**
     * Sets the model in the cache if there is no existing model in the cache.
     *
     * @param resourceId resource id
     * @param id         model id
     * @param newModel   model to put
     * @return existing model if such was already there or newModel in case
     * if there was no prior mapping with the specific id and its associated
     * newModel was added.
     */
    public ResourceModel<?> setModelIfAbsent(int resourceId, Ident id,
                                             ResourceModel<?> newModel) {
        if (newModel == null) {
            throw new IllegalArgumentException("model is null");
        }
        Cache<Ident, ResourceModel<?>> cache = getOrCreateCache(resourceId);
        // Locking on the Cache itself uses the same monitor as its synchronized methods, so no
        // other get or put on this cache can run between the lookup and the put. Example: two
        // threads passing models A and B for the same id both get A back if A is put first. A
        // model that has already been garbage collected reads as null and is therefore replaced.
        synchronized (cache) {
            ResourceModel<?> existing = cache.get(id);
            if (existing != null) {
                return existing;
            }
            cache.put(id, newModel);
            return newModel;
        }
    }

    public void removeModel(int resourceId, Ident id) {
        final Cache<Ident, ResourceModel<?>> resourceCache =
                getCache(resourceId);
        if (resourceCache != null) {
            resourceCache.remove(id);
        }
    }

    public void removeModels(int resourceId) {
        final Cache<Ident, ResourceModel<?>> resourceCache =
                getCache(resourceId);
        if (resourceCache != null) {
            // Only the entries are removed; the empty cache stays registered for the resource id.
            resourceCache.clear();
        }
    }

    public synchronized void clear() {
        // The caches are copied before the map is cleared and are then emptied one by one. A Cache
        // reference a caller already obtained from getOrCreateCache is emptied too, instead of
        // keeping its old models.
        final List<Cache<Ident, ResourceModel<?>>> caches =
                new ArrayList<>(_caches.values());
        _caches.clear();
        _allCaches.clear();
        for (final Cache<Ident, ResourceModel<?>> cache : caches) {
            cache.clear();
        }
    }

    public Set<Ident> getKeys(int resourceId) {
        final Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        return (cache != null) ? cache.getKeys() : new HashSet<>();
    }

    public void removeUnreferencedModels(int resourceId) {
        final Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        if (cache != null) {
            cache.removeUnreferencedModels();
        }
    }

    @SuppressWarnings("unchecked")
    public <R extends ResourceModel<?>> ResourceModelListImpl<R> getAllModels(int resourceId) {
        // Unchecked cast: the caller's type R is not verified. Returns null when no list was
        // stored or when the stored list has been collected.
        return (ResourceModelListImpl<R>) _allCaches.get(Integer.valueOf(resourceId));
    }

    public void setAllModels(ResourceModelListImpl<?> resourceModelListImpl) {
        int resourceId = resourceModelListImpl.getResourceId();
        _allCaches.put(Integer.valueOf(resourceId), resourceModelListImpl);
    }

    public boolean areAllModelsCached(int resourceId) {
        return (_allCaches.get(Integer.valueOf(resourceId)) != null);
    }

    /**
     * Dumps the current cache's state into standard debug log output.
     */
    public synchronized void dump() {
        Log.d("IFXCore", "ResourceModelCache:");
        for (final Map.Entry<Integer, Cache<Ident, ResourceModel<?>>> entry : _caches.entrySet()) {
            final Integer resourceId = entry.getKey();
            final Cache<Ident, ResourceModel<?>> cache = entry.getValue();
            Log.d("IFXCore", "Cache [" + resourceId + "]:");
            cache.dump();
        }
    }

    // ----------------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------------

    /**
     * Gets the cache for the specified resource, or null if none exists.
     */
    private synchronized Cache<Ident, ResourceModel<?>> getCache(int resourceId) {
        // The int key is autoboxed to Integer for the lookup.
        return _caches.get(resourceId);
    }

    /**
     * Gets or creates the cache for the specified resource.
     */
    private synchronized Cache<Ident, ResourceModel<?>>
    getOrCreateCache(int resourceId) {
        // Runs under this object's monitor, so two threads asking for the same new resource id get
        // one shared Cache instead of each creating its own.
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if (cache == null) {
            cache = new Cache<>();
            _caches.put(resourceId, cache);
        }
        return cache;
    }

}
