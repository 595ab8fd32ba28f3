/*
 * Keeps one AttributeMetaMap per domain id and fills it from the instances of resource
 * INDEX_META_RESOURCE_ID. loadAttributeMeta registers an empty map and starts a full load on a new
 * thread. Once start has registered the loader as a sync listener, syncFinished passes each
 * finished domain that has a loaded map, along with the sync's down changes, to another background
 * update. updateMetaAsync either reloads every instance or applies only the updated and deleted
 * keys. A map is returned by getAttributeMetaMap as soon as it is registered, so it can still be
 * empty while its first load runs.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.util.Log;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.IntHashMap;

public class AttributeMetaLoader implements SyncListener {

    /**
     * Read once per loader; it gates only the debug log lines.
     */
    private final boolean DEBUG = IfxAssert.isDebug();

    /**
     * The instance resource holding the attribute meta, which is reloaded if updates happen
     * on a subscribed domain.
     */
    public static final int INDEX_META_RESOURCE_ID = 100000;

    private ResourceManager _resourceManager;

    /**
     * Entries are added only by loadAttributeMeta and removed only by unloadAttributeMeta; syncs
     * refresh domains already present here and never add new ones.
     */
    private IntHashMap<AttributeMetaMap> _metas; // domain id -> attribute meta instance resources

    public AttributeMetaLoader(ResourceManager resourceManager) {
        _resourceManager = resourceManager;
        _metas = new IntHashMap<AttributeMetaMap>();
    }

    /**
     * Registration with the resource manager is what lets syncFinished refresh loaded maps; stop
     * undoes it.
     */
    public void start() {
        if (DEBUG)
            Log.d("IFXCore", "AttributeMetaLoader.start()");
        _resourceManager.addSyncListener(this);
    }

    public void stop() {
        if (DEBUG)
            Log.d("IFXCore", "AttributeMetaLoader.stop()");
        _resourceManager.removeSyncListener(this);
    }

    /**
     * Returns null for a domain that was never loaded or has been unloaded.
     */
    public AttributeMetaMap getAttributeMetaMap(int domainId) {
        return _metas.get(domainId);
    }

    /**
     * A second call for a loaded domain does nothing. The null change set sends updateMetaAsync
     * down its full-reload branch, and the map is stored before that load finishes.
     */
    public void loadAttributeMeta(int domainId) {
        if (_metas.get(domainId) == null) {
            AttributeMetaMap metaMap = new AttributeMetaMap(domainId);
            _metas.put(domainId, metaMap);
            updateMeta(null, metaMap); // force update from all instances
        }
    }

    /**
     * Only drops the reference; a background update that is already running keeps writing into the
     * removed map object.
     */
    public void unloadAttributeMeta(int domainId) {
        _metas.remove(domainId);
    }

    // reactions

    public void syncStarted(SyncHandle arg0) {
    }

    public void syncUpProgressed(SyncHandle arg0) {
    }

    public void syncDomainStarted(SyncHandle arg0, DomainKey arg1) {
    }

    public void syncDownStarted(SyncHandle arg0) {
    }

    public void syncDownProgressed(SyncHandle arg0) {
    }

    public void syncDomainFinished(SyncHandle arg0, DomainKey arg1) {
    }

    /**
     * Every finished domain with a loaded map receives the same SyncChanges object;
     * updateMetaAsync picks out that domain's keys by id, and each domain gets its own thread.
     */
    public void syncFinished(SyncHandle syncHandle) {
        if (DEBUG)
            Log.d("IFXCore", "AttributeMetaLoader.syncFinished(), domainIds="
                    + Arrays.toString(syncHandle.getDomainKeys()));

        for (DomainKey key : syncHandle.getDomainsFinished()) {
            final AttributeMetaMap metaMap = _metas.get(key.getId());
            if (metaMap != null) {
                SyncChanges downChanges = syncHandle.getDownChanges();
                updateMeta(downChanges, metaMap);
            }
        }
    }

    public void syncFailed(SyncHandle arg0) {
    }

    /**
     * Starts a new thread on each call. A CoreException is logged and the map keeps its previous
     * contents.
     */
    private void updateMeta(final SyncChanges downChanges, final AttributeMetaMap metaMap) {
        new Thread() {

            @Override
            public void run() {
                try {
                    updateMetaAsync(downChanges, metaMap);
                } catch (CoreException e) {
                    Log.e("IFXCore", e.getMessage(), e);
                    e.printStackTrace();
                }
            }

        }.start();
    }

    private void updateMetaAsync(SyncChanges downChanges, AttributeMetaMap metaMap)
            throws CoreException {

        int domainId = metaMap.getDomainId();
        long millis = System.currentTimeMillis();

        int instancesUpdated = 0;

        // Takes the full-reload branch when there is no change set (first load) or when the sync
        // cleared this resource for the domain. Each instance key is cast to Ident32, and its
        // 32-bit id becomes the key in the map.
        if (downChanges == null
                || downChanges.isCleared(JNIDomainKey.withId(domainId), INDEX_META_RESOURCE_ID)) {
            // get initial values or if all instances have been updated
            HashMap<Ident, Object> metas = _resourceManager
                    .loadAllInstancesSynchronously(INDEX_META_RESOURCE_ID, null);
            instancesUpdated = metas.size();
            IntHashMap<AttributeMeta> metasById = new IntHashMap<AttributeMeta>();
            for (Map.Entry<Ident, Object> e : metas.entrySet())
                metasById.put(((Ident32) e.getKey()).getId32(), (AttributeMeta) e.getValue());
            // This merges rather than replaces: each loaded key is updated, but keys already in
            // the map and absent from the new set stay.
            metaMap.setAttributesMeta(metasById);
        } else {
            // update individual instances
            Ident[] updatedInstances = downChanges.getUpdatedKeys(
                    JNIDomainKey.withId(domainId), INDEX_META_RESOURCE_ID);
            // Counts the keys that were requested, not the instances that actually loaded; the
            // figure is used only in the log.
            instancesUpdated = updatedInstances.length;
            if (updatedInstances.length > 0) {
                HashMap<Ident, Object> metas = _resourceManager
                        .loadBulkInstancesSynchronously(INDEX_META_RESOURCE_ID, updatedInstances,
                                null);
                // A null bulk result skips the updates, but the deletions below are still applied.
                if (metas != null) {
                    for (Map.Entry<Ident, Object> e : metas.entrySet()) {
                        metaMap.updateAttributeMeta(((Ident32) e.getKey()).getId32(),
                                (AttributeMeta) e.getValue());
                    }
                }
            }
            // Deletions run after updates, so a key reported as both updated and deleted ends up
            // removed.
            Ident[] deletedInstances = downChanges.getDeletedKeys(
                    JNIDomainKey.withId(domainId), INDEX_META_RESOURCE_ID);
            for (Ident deletedInstance : deletedInstances) {
                metaMap.deleteAttributeMeta(((Ident32) deletedInstance).getId32());
            }
        }

        if (DEBUG)
            Log.d("IFXCore", "loaded " + instancesUpdated
                    + " attribute meta instances for domain " + domainId + " in "
                    + (System.currentTimeMillis() - millis) + "ms");
    }

}
