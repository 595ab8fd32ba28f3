/*
 * Receives the outcomes of the asynchronous ResourceManager calls, with a success and a failure
 * method for loading one object, all objects, all keys and a state, for storing one or many, and
 * for deleting one, many or all. Single loads also get progress and cancel callbacks. Bulk load
 * has only one callback, splitting its outcome into loaded objects, missing keys and per-key
 * errors. Every method carries the resource id and a trailing Object identifier, and every failure
 * carries a CoreError. ResourcesListenerBase supplies empty bodies for callers who handle only
 * some outcomes.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

public interface ResourcesListener
{
    // ------ Load single -----------------------------------------------------------------------------------------

    public void resourceLoaded(int resourceId, Ident ident, Object object, boolean offline,
                               Object identifier);

    /**
     * Failure counterpart of the single load, naming the key that could not be loaded.
     */
    public void resourceLoadFailed(int resourceId, Ident objectId, CoreError errorCode,
                                   Object identifier);

    /**
     * received and total are ints, so counts above Integer.MAX_VALUE cannot be reported; progress
     * is passed separately as a float.
     */
    public void resourceLoadProgress(int resourceId, Ident objectId, float progress, int received,
                                     int total, Object identifier);

    /**
     * Reports that a cancel request succeeded, while the method below reports that it failed with
     * a CoreError.
     */
    public void resourceLoadCancelled(int resourceId, Ident objectId, Object identifier);

    public void resourceLoadCancelFailed(int resourceId, Ident objectId, CoreError errorCode,
                                         Object identifier);

    // ------ Load bulk -------------------------------------------------------------------------------------------

    public void resourceLoadedBulk(int resourceId, HashMap<Ident, Object> objects,
                                   List<Ident> missingObjectIds,
                                   HashMap<Ident, CoreError> notLoadedErrors, Object identifier);

    // ------ Load all --------------------------------------------------------------------------------------------

    public void resourceLoadedAll(int resourceId, HashMap<Ident, Object> objects, Object identifier);

    /**
     * A load-all failure names no key: one CoreError covers the whole call.
     */
    public void resourceLoadAllFailed(int resourceId, CoreError errorCode, Object identifier);

    // ------ Load all keys ---------------------------------------------------------------------------------------

    public void resourceLoadedAllKeys(int resourceId, List<Ident> objectIds, Object identifier);

    /**
     * Failure of the key listing, again with one CoreError and no key.
     */
    public void resourceLoadAllKeysFailed(int resourceId, CoreError errorCode, Object identifier);

    // ------ Load state ------------------------------------------------------------------------------------------

    public void resourceLoadedState(int resourceId, Ident objectId, ResourceState resourceState,
                                    Object identifier);

    /**
     * Failure counterpart of the state load, naming the key whose state was not read.
     */
    public void resourceLoadStateFailed(int resourceId, Ident objectId, CoreError errorCode,
                                        Object identifier);

    // ------ Save single  ----------------------------------------------------------------------------------------

    public void resourceStored(int resourceId, Ident objectId, Object identifier);

    /**
     * Failure counterpart of the single store.
     */
    public void resourceStoreFailed(int resourceId, Ident objectId, CoreError errorCode,
                                    Object identifier);

    // ------ Save bulk  ------------------------------------------------------------------------------------------

    public void resourceStoredBulk(int resourceId, List<Ident> objectIds, Object identifier);

    /**
     * The whole batch shares one CoreError, so the caller cannot tell which of the listed keys
     * caused it.
     */
    public void resourceStoreBulkFailed(int resourceId, List<Ident> objectIds,
                                        CoreError errorCode, Object identifier);

    // ------ Delete single ---------------------------------------------------------------------------------------

    public void resourceDeleted(int resourceId, Ident objectId, Object identifier);

    /**
     * Failure counterpart of the single delete.
     */
    public void resourceDeleteFailed(int resourceId, Ident objectId, CoreError errorCode,
                                     Object identifier);

    // ------ Delete bulk -----------------------------------------------------------------------------------------

    public void resourceDeletedBulk(int resourceId, List<Ident> objectIds, Object identifier);

    /**
     * Like bulk store failure, one CoreError covers every listed key.
     */
    public void resourceDeleteBulkFailed(int resourceId, List<Ident> objectIds,
                                         CoreError errorCode, Object identifier);

    // ------ Delete all ------------------------------------------------------------------------------------------

    public void resourceDeletedAll(int resourceId, List<Ident> objectIds, Object identifier);

    /**
     * A delete-all failure carries no key list, unlike its success callback, which reports the
     * deleted keys.
     */
    public void resourceDeleteAllFailed(int resourceId, CoreError errorCode, Object identifier);

}
