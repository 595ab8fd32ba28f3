/*
 * Answers sync change queries by forwarding them to a native change set. Each wrapper turns its
 * DomainKey into a JNIDomainKey and then calls the method of the same name. Overload resolution
 * picks the more specific JNIDomainKey parameter, so a wrapper never calls itself. Instance keys,
 * resource ids and results pass through unchanged.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * JNI implementation of {@link SyncChanges}; the DomainKey overloads convert their keys before
 * calling the native overloads.
 */
@Proxy
public class JNISyncChanges extends JNIObject implements SyncChanges {
    protected JNISyncChanges(long nativePointer) {
        super(nativePointer);
    }

    /**
     * Total over every domain and resource, counted natively; it needs no key, so there is no
     * wrapper.
     */
    @Override
    public native int getChangeCount();

    @Override
    public int getChangeCount(DomainKey syncDomainKey) {
        // The converted key's static type selects the native overload rather than this method.
        return getChangeCount(JNIDomainKey.withDomainKey(syncDomainKey));
    }

    @Override
    public int getChangeCount(DomainKey syncDomainKey, int classId) {
        return getChangeCount(JNIDomainKey.withDomainKey(syncDomainKey), classId);
    }

    @Override
    public int[] getResourceIds(DomainKey syncDomainKey) {
        // Returns the native array as is; each id can be used as classId in the other queries
        // here.
        return getResourceIds(JNIDomainKey.withDomainKey(syncDomainKey));
    }

    @Override
    public Ident[] getUpdatedKeys(DomainKey syncDomainKey, int classId) {
        // Keys of the instances the sync wrote in that domain and resource.
        return getUpdatedKeys(JNIDomainKey.withDomainKey(syncDomainKey), classId);
    }

    @Override
    public Ident[] getDeletedKeys(DomainKey syncDomainKey, int classId) {
        // Keys of the instances the sync removed in that domain and resource.
        return getDeletedKeys(JNIDomainKey.withDomainKey(syncDomainKey), classId);
    }

    @Override
    public boolean isCleared(DomainKey syncDomainKey, int classId) {
        return isCleared(JNIDomainKey.withDomainKey(syncDomainKey), classId);
    }

    @Override
    public boolean isInstanceChanged(Ident instanceKey, DomainKey syncDomainKey, int classId) {
        // Only the domain key is converted; instanceKey is handed to the native side as given.
        return isInstanceChanged(instanceKey, JNIDomainKey.withDomainKey(syncDomainKey), classId);
    }

    @Override
    public boolean isInstanceUpdated(Ident instanceKey, DomainKey syncDomainKey, int classId) {
        return isInstanceUpdated(instanceKey, JNIDomainKey.withDomainKey(syncDomainKey), classId);
    }

    @Override
    public boolean isInstanceDeleted(Ident instanceKey, DomainKey syncDomainKey, int classId) {
        return isInstanceDeleted(instanceKey, JNIDomainKey.withDomainKey(syncDomainKey), classId);
    }

    /**
     * These native overloads take an already converted key, so a caller holding a JNIDomainKey can
     * call them directly and skip withDomainKey.
     */
    public native int getChangeCount(JNIDomainKey syncDomainKey);

    public native int getChangeCount(JNIDomainKey syncDomainKey, int classId);

    public native int[] getResourceIds(JNIDomainKey syncDomainKey);

    public native Ident[] getUpdatedKeys(JNIDomainKey syncDomainKey, int classId);

    public native Ident[] getDeletedKeys(JNIDomainKey syncDomainKey, int classId);

    public native boolean isCleared(JNIDomainKey syncDomainKey, int classId);

    public native boolean isInstanceChanged(Ident instanceKey, JNIDomainKey syncDomainKey, int classId);

    public native boolean isInstanceUpdated(Ident instanceKey, JNIDomainKey syncDomainKey, int classId);

    public native boolean isInstanceDeleted(Ident instanceKey, JNIDomainKey syncDomainKey, int classId);
}
