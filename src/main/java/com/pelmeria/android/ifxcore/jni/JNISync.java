/*
 * Java side of the native sync engine. Each public method checks its domain arguments for null and
 * converts domain keys with JNIDomainKey before delegating to a private native method. Every
 * sync-starting call returns a JNISyncHandle and, once setProxyPool has supplied a pool, also adds
 * that handle to the pool.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Sync;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;

public class JNISync extends JNIObject implements Sync {

    /**
     * Stays null until setProxyPool is called; while null, returned handles are not added to any
     * pool.
     */
    private JNIObjectPool _proxyPool;

    protected JNISync(long coreObjectPtr) {
        super(coreObjectPtr);
    }

    @Override
    public SyncInfo getSyncInfoForDomainKey(DomainKey domain) {
        if (domain == null) {
            throw new IllegalArgumentException("domain must not be null");
        }
        // The key is converted with JNIDomainKey.withDomainKey before crossing into native code,
        // so the native side only receives JNIDomainKey instances.
        return getSyncInfoForDomainKeyImpl(JNIDomainKey.withDomainKey(domain));
    }

    @Override
    public boolean domainsNeedUpSync(DomainKey... domains) {
        // Every key is checked before any conversion, so one null key rejects the whole call. A
        // null array itself fails with NullPointerException in the loop, and an empty varargs call
        // passes an empty array through.
        for (DomainKey d : domains) {
            if (d == null) {
                throw new IllegalArgumentException("domains must not contain null keys");
            }
        }
        return domainsNeedUpSyncImpl(JNIDomainKey.arrayWithKeys(domains));
    }

    @Override
    public SyncHandle syncDomains(DomainKey... domains) {
        for (DomainKey d : domains) {
            if (d == null) {
                throw new IllegalArgumentException("domains must not contain null keys");
            }
        }
        JNISyncHandle handle = syncDomainsImpl(JNIDomainKey.arrayWithKeys(domains));
        // The native call may return null, so the handle is pooled only when both the pool and the
        // handle exist; null is still returned to the caller.
        if (_proxyPool != null && handle != null) {
            _proxyPool.add(handle);
        }
        return handle;
    }

    @Override
    public SyncHandle syncDomains(Domain... domains) {
        for (Domain d : domains) {
            if (d == null) {
                throw new IllegalArgumentException("domains must not contain null keys");
            }
        }
        // Domain configurations are passed to native code unchanged, with no JNIDomainKey
        // conversion step.
        JNISyncHandle handle = syncDomainConfigsImpl(domains);
        if (_proxyPool != null && handle != null) {
            _proxyPool.add(handle);
        }
        return handle;
    }

    @Override
    public SyncHandle syncDomainsSimulation(DomainKey... domains) {
        for (DomainKey d : domains) {
            if (d == null) {
                throw new IllegalArgumentException("domains must not contain null keys");
            }
        }
        JNISyncHandle handle = syncDomainsSimulationImpl(JNIDomainKey.arrayWithKeys(domains));
        if (_proxyPool != null && handle != null) {
            _proxyPool.add(handle);
        }
        return handle;
    }

    @Override
    public boolean cancelSync(SyncHandle handle) {
        // The cast throws ClassCastException for any SyncHandle that is not a JNISyncHandle; null
        // passes through to the native method.
        return cancelSyncImpl((JNISyncHandle) handle);
    }

    void setProxyPool(JNIObjectPool pool) {
        _proxyPool = pool;
    }

    private native SyncInfo getSyncInfoForDomainKeyImpl(JNIDomainKey domain);

    private native boolean domainsNeedUpSyncImpl(JNIDomainKey... domains);

    private native JNISyncHandle syncDomainsImpl(JNIDomainKey... domains);

    private native JNISyncHandle syncDomainConfigsImpl(Domain... domains);

    private native JNISyncHandle syncDomainsSimulationImpl(JNIDomainKey... domains);

    private native boolean cancelSyncImpl(JNISyncHandle handle);

    @Override
    public native void addSyncListener(SyncListener listener);

    @Override
    public native void removeSyncListener(SyncListener listener);
}
