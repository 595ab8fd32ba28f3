/*
 * Implements every ResourcesListener callback with an empty body, so a caller can subclass it and
 * override only the outcomes it handles; every callback not overridden is dropped.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

public class ResourcesListenerBase implements ResourcesListener
{
    /**
     * The parameter is named resource here and object in the interface; parameter names do not
     * affect overriding.
     */
    public void resourceLoaded(int resourceId, Ident ident, Object resource, boolean offline,
                               Object identifier)
    {
    }

    /**
     * Empty like the rest, so a subclass that overrides only success callbacks ignores every load
     * failure.
     */
    public void resourceLoadFailed(int resourceId, Ident objectId, CoreError errorCode,
                                   Object identifier)
    {
    }

    /**
     * Progress reports are discarded unless overridden.
     */
    public void resourceLoadProgress(int resourceId, Ident objectId, float progress, int received,
                                     int total, Object identifier)
    {
    }

    public void resourceLoadCancelled(int resourceId, Ident objectId, Object identifier)
    {
    }

    public void resourceLoadCancelFailed(int resourceId, Ident objectId, CoreError errorCode,
                                         Object identifier)
    {
    }

    /**
     * The only bulk-load callback, so a subclass must inspect the missing and error collections
     * here to notice partial results.
     */
    public void resourceLoadedBulk(int resourceId, HashMap<Ident, Object> objects,
                                   List<Ident> missingObjectIds,
                                   HashMap<Ident, CoreError> notLoadedErrors, Object identifier)
    {
    }

    public void resourceLoadedAll(int resourceId, HashMap<Ident, Object> objects, Object identifier)
    {
    }

    public void resourceLoadAllFailed(int resourceId, CoreError errorCode, Object identifier)
    {
    }

    public void resourceLoadedAllKeys(int resourceId, List<Ident> objectIds, Object identifier)
    {
    }

    public void resourceLoadAllKeysFailed(int resourceId, CoreError errorCode, Object identifier)
    {
    }

    /**
     * Overriding this alone still leaves resourceLoadStateFailed empty.
     */
    public void resourceLoadedState(int resourceId, Ident objectId, ResourceState resourceState,
                                    Object identifier)
    {
    }

    public void resourceLoadStateFailed(int resourceId, Ident objectId, CoreError errorCode,
                                        Object identifier)
    {
    }

    public void resourceStored(int resourceId, Ident objectId, Object identifier)
    {
    }

    public void resourceStoreFailed(int resourceId, Ident objectId, CoreError errorCode,
                                    Object identifier)
    {
    }
    

    /**
     * Bulk store success and its failure below must be overridden together to see both outcomes.
     */
    public void resourceStoredBulk(int resourceId, List<Ident> objectIds, Object identifier)
    {
    }

    public void resourceStoreBulkFailed(int resourceId, List<Ident> objectIds,
                                        CoreError errorCode, Object identifier)
    {
    }

    public void resourceDeleted(int resourceId, Ident objectId, Object identifier)
    {
    }

    public void resourceDeleteFailed(int resourceId, Ident objectId, CoreError errorCode,
                                     Object identifier)
    {
    }

    public void resourceDeletedBulk(int resourceId, List<Ident> objectIds, Object identifier)
    {
    }

    public void resourceDeletedAll(int resourceId, List<Ident> objectIds, Object identifier)
    {
    }

    public void resourceDeleteAllFailed(int resourceId, CoreError errorCode, Object identifier)
    {
    }

    public void resourceDeleteBulkFailed(int resourceId, List<Ident> objectIds,
                                         CoreError errorCode, Object identifier)
    {
    }

}
