/*
 * Declares the client-facing operations on domains and resources: registration, lifecycle and
 * foreground or background notices, storing, loading and deleting instances keyed by Ident, and
 * access to storage, sync, search, events, remoting and locale services. Most data operations come
 * in pairs: an asynchronous form that takes a ResourcesListener plus a user object and returns
 * nothing, and a Synchronously form that returns its result directly and declares CoreException.
 * Resources are named by the int id a Resource carries, domains by an int id or a DomainKey.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.events.CoreEventRegistry;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.ApplicationInfo;
import com.pelmeria.android.ifxcore.jni.LocaleInfo;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.resources.Storage;
import com.pelmeria.android.ifxcore.search.Search;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

import java.util.HashMap;
import java.util.List;

public interface ResourceManager
{
    public ApplicationInfo getApplicationInfo();

    /**
     * Both registration calls declare ConfigurationException, the same checked type the Resource
     * constructors declare.
     */
    public void registerDomain(Domain domain) throws ConfigurationException;

    public void registerResource(Resource resource) throws ConfigurationException;

    public void destroy();

    public void shutdown();

    public void enableAutoSync(AutoSyncConfig autoSyncConfig);

    public void disableAutoSync(AutoSyncConfig autoSyncConfig);

    public void onApplicationEnteredForeground();

    public void onApplicationEnteredBackground();

    public void setSessionId(String sessionId);

    /**
     * The overloads that add a String variant pass a variant name along with the key; the ones
     * without it take only resource id and Ident.
     */
    public void storeInstance(int resourceId, Ident objectId, Object instance,
                              ResourcesListener listener, Object userData) throws CoreException;

    public void storeInstance(int resourceId, Ident objectId, Object instance, String variant,
                              ResourcesListener listener, Object userData) throws CoreException;

    public void storeInstanceSynchronously(int resourceId, Ident objectId, Object instance)
                                   throws CoreException;

    public void storeInstanceSynchronously(int resourceId, Ident objectId, Object instance,
                                           String variant) throws CoreException;

    /**
     * Bulk store takes a HashMap keyed by Ident, so each key appears at most once per call.
     */
    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> objects,
                                   ResourcesListener listener, Object userData)
                                                                               throws CoreException;

    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> objects, String variant,
                                   ResourcesListener listener, Object userData)
                                                                               throws CoreException;

    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> objects)
                                   throws CoreException;

    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> objects,
                                                String variant) throws CoreException;

    public void deleteInstance(int resourceId, Ident objectId, ResourcesListener listener,
                               Object userData) throws CoreException;

    public void deleteInstanceSynchronously(int resourceId, Ident objectId) throws CoreException;

    /**
     * The synchronous deletes widen in scope: one resource, one resource under a DomainKey,
     * several resource ids under one DomainKey, and a whole domain by its int id; unlike the
     * instance deletes they declare no checked exception.
     */
    public void deleteResourceSynchronously(int resourceId);

    public void deleteResourceSynchronously(int resourceId, DomainKey domainKey);

    public void deleteResourcesSynchronously(int[] resources, DomainKey domainKey);

    public void deleteCompleteDomainSynchronously(int domainId);

    /**
     * Bulk delete takes an Ident array, so unlike bulk store the type itself does not rule out
     * duplicate keys.
     */
    public void deleteBulkInstances(int resourceId, Ident[] objectIds, ResourcesListener listener,
                                    Object userData) throws CoreException;

    public void deleteBulkInstancesSynchronously(int resourceId, Ident[] objectIds)
                                   throws CoreException;

    /**
     * Returns a plain Object; the caller casts it to the resource's class.
     */
    public Object loadInstanceSynchronously(int resourceId, Ident objectId) throws CoreException;

    public Object loadInstanceSynchronously(int resourceId, Ident objectId, String variant)
                                                                              throws CoreException;

    /**
     * The result map is keyed by Ident, so a key requested twice can appear only once in it.
     */
    public HashMap<Ident, Object> loadBulkInstancesSynchronously(int resourceId, Ident[] objectIds,
                                                                 String variant) throws CoreException;

    public HashMap<Ident, Object> loadAllInstancesSynchronously(int resourceId, String variant)
                                                            throws CoreException;

    public Storage getStorage();

    public Sync getSync();

    public Search getSearch();

    public CoreEventRegistry getEventRegistry();

    public void loadInstance(int resourceId, Ident objectId, ResourcesListener listener,
                             Object userData);

    /**
     * The longer load overloads add a fallback variant name and an int of options; Resource also
     * keeps a fallback variant of its own.
     */
    public void loadInstance(int resourceId, Ident objectId, String fallbackVariant, int options,
                             ResourcesListener listener, Object userData);

    public void loadBulkInstances(int resourceId, Ident[] keys, String fallbackVariant,
                                  int options, ResourcesListener listener, Object userData);

    public void loadAllInstances(int resourceId, String fallbackVariant, int options,
                                 ResourcesListener listener, Object userData);

    /**
     * Loads only keys; ResourcesListener has the matching resourceLoadedAllKeys and
     * resourceLoadAllKeysFailed pair.
     */
    public void loadAllInstanceKeys(int resourceId, ResourcesListener listener, Object userData);

    public List<Ident> loadAllInstanceKeysSynchronously(int resourceId) throws CoreException;

    public void loadInstanceState(int resourceId, Ident objectId, ResourcesListener listener,
                                  Object userData);

    /**
     * Returns a ResourceState with availability and last-modified value instead of the object.
     */
    public ResourceState loadInstanceStateSynchronously(int resourceId, Ident objectId)
                                   throws CoreException;

    /**
     * ResourcesListener provides resourceLoadCancelled and resourceLoadCancelFailed for the
     * outcome of this call.
     */
    public void loadInstanceCancel(int resourceId, Ident objectId, ResourcesListener listener,
                                   Object userData);

    public boolean hasDomain(int domainId);

    @Deprecated
    public void addSyncListener(SyncListener syncListener);

    @Deprecated
    public void removeSyncListener(SyncListener syncListener);

    /**
     * syncDomains takes int domain ids and returns a SyncHandle, the type cancelSync accepts.
     */
    @Deprecated
    public SyncHandle syncDomains(int[] domainIds);

    @Deprecated
    public SyncHandle syncDomainsSimulation(int[] domainIds);

    @Deprecated
    public boolean cancelSync(SyncHandle syncHandle);

    @Deprecated
    public long lastSuccessfulSyncTime(int domainId);

    @Deprecated
    public SyncInfo lastSuccessfulSyncInfo(int domainId);

    public LocaleInfo getLocaleInfo();

    /**
     * Serializable storage is addressed by a String domain and a SerializableResource, not by
     * resource id and Ident.
     */
    public void storeSerializable(String domain, SerializableResource serializable)
                                   throws CoreException;

    public void storeSerializable(String domain, SerializableResource serializable, String variant)
                                   throws CoreException;

    /**
     * The caller supplies the class to load, since the String domain alone does not give one.
     */
    public Object loadSerializable(String domain, Class<? extends SerializableResource> clazz)
                                   throws CoreException;

    public Object loadSerializable(String domain, Class<? extends SerializableResource> clazz,
                                   String variant) throws CoreException;

    public void deleteSerializable(String domain) throws CoreException;

    public RemotingService getRemotingService();

    public RPC getRPC();

    @Deprecated
    public void attributeSearch(AttributeSearchQuery attributeSearchQuery,
                                AttributeSearchResultListener attributeSearchResultListener);

    /**
     * Index loading and unloading take the same int domain id as hasDomain.
     */
    public void loadDomainIndexes(int domainId);

    public void unloadDomainIndexes(int domainId);

    /**
     * Gives the DomainKey that the domain-scoped deletes above expect, for an int domain id.
     */
    public DomainKey getDomainKeyOfDomainWithId(int domainId);

    public void unregisterDomain(int domainId);

    public void unregisterDomains();
}
