package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Changes carried by one direction of a sync, per domain and resource (classId is the resource
 * id).
 */
public interface SyncChanges {
    /**
     * Counts changes over every domain and resource; the overloads below narrow the count to one
     * domain, then to one resource.
     */
    int getChangeCount();
    int getChangeCount(DomainKey syncDomainKey);
    int getChangeCount(DomainKey syncDomainKey, int classId);
    int[] getResourceIds(DomainKey syncDomainKey);
    /**
     * classId is a resource id, as returned by getResourceIds for the same domain.
     */
    Ident[] getUpdatedKeys(DomainKey syncDomainKey, int classId);
    Ident[] getDeletedKeys(DomainKey syncDomainKey, int classId);
    /** True when all instances of the resource in the domain were dropped by the sync. */
    boolean isCleared(DomainKey syncDomainKey, int classId);
    boolean isInstanceChanged(Ident instanceKey, DomainKey syncDomainKey, int classId);
    boolean isInstanceUpdated(Ident instanceKey, DomainKey syncDomainKey, int classId);
    boolean isInstanceDeleted(Ident instanceKey, DomainKey syncDomainKey, int classId);
}
